/*
 * Lists saved favourites. Each time the screen shows, the list is reloaded and the adapter
 * refreshed, so favourites saved on other screens appear. The edit control toggles isDel and
 * relabels itself, then redraws the rows. NewsAdapter and the item click listener receive this
 * activity, so they can see newsData and isDel.
 */
package com.evvavo.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evvavo.json.NewsItem;
import com.evvavo.util.LocalDataCache;
import com.torvevia.muddywater.R;

import java.util.Vector;

/**
 * 收藏标签页：每次显示时重新读取收藏，编辑模式下可删除
 */
public class CollectActivity extends Activity implements View.OnClickListener {

	Context context;
	/**
	 * Replaced, not changed in place, by every onResume.
	 */
	Vector<NewsItem> newsData = new Vector<NewsItem>();
	/**
	 * Delete mode; each tap on the edit control flips it.
	 */
	boolean isDel = false;
	Handler handler;
	NewsAdapter sNewsAdapter;
	private TextView editView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect);
		context = this;
		// Created once here and never replaced.
		handler = new CollectHandler(this);
		sNewsAdapter = new NewsAdapter(this);
		ListView listView = (ListView) findViewById(R.id.collect_list);
		listView.setAdapter(sNewsAdapter);
		listView.setOnItemClickListener(new CollectItemClickListener(this));
		editView = (TextView) findViewById(R.id.collect_edit);
		editView.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so the first display loads the list too.
		newsData = LocalDataCache.getCollectList(this);
		sNewsAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		isDel = !isDel;
		// The label names the next action: "完成" while deleting, "编辑" otherwise.
		editView.setText(isDel ? "完成" : "编辑");
		sNewsAdapter.notifyDataSetChanged();
	}
}
