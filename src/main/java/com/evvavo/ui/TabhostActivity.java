/*
 * Hosts four tabs backed by MainActivity, CollectActivity, AboutusActivity and UserinfoActivity,
 * and owns the fixed thread pool that other screens reach through getExecutor. onCreate replaces
 * that static pool, builds one indicator per tab through setIndicator, and only then registers
 * itself as the tab change listener. Tab ids are the strings "0" to "3" taken from indexitemid.
 * onTabChanged compares against those ids to swap icons between pressed and plain drawables and to
 * recolor the labels.
 */
package com.evvavo.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.torvevia.muddywater.MainActivity;
import com.torvevia.muddywater.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressWarnings({ "deprecation", "rawtypes" })
public class TabhostActivity extends TabActivity implements
		TabHost.OnTabChangeListener {
	// Public, static and reassigned by each onCreate, so it refers to the most recently created
	// tab host.
	public static TabHost tabHost;
	private TabWidget tabWidget;
	private List iconimageview;
	// Label views in tab order; onTabChanged reads positions 0 to 3.
	private List textview;
	private int blackcolor;
	private int redcolor;
	private FrameLayout frameLayout;
	private ImageView imageView = null;
	public static ExecutorService executor;
	private View localView = null;
	private TextView text;
	private GestureDetector gestureDetector;
	
	// Creates a 5-thread pool if asked before onCreate. onCreate always assigns a new pool, so
	// later submissions go to that one, and shuts the old one down once its tasks are done.
	public static ExecutorService getExecutor(){
		if(executor==null){
			executor = Executors.newFixedThreadPool(5);
		}
		return executor;
	}

	// The index passed to each call becomes both the tab id and the position in the lists, and tab
	// 0 is added first, so it is the one shown on start.
	private void init() {
		setIndicator(R.drawable.down_main_article_press,
				0,
				new Intent(this,
						MainActivity.class),
						"文章");
		setIndicator(
				R.drawable.down_main_collection,
				1,
				new Intent(this,
						CollectActivity.class).putExtra("item", -1),
				"收藏");
		setIndicator(
				R.drawable.down_main_contribution,
				2,
				new Intent(this, AboutusActivity.class).putExtra(
						"type", -2),
						"小编");
		setIndicator(
				R.drawable.down_main_me, 3,
				new Intent(this, UserinfoActivity.class), "我");

	}

	// Inflates a fresh tab_item view per call and adds a spec tagged with indexitemid as a string.
	// Only tab 0's label starts red, because the change listener is registered after init and
	// never sees that first selection.
	private void setIndicator(int iconid, int indexitemid, Intent i,
			String title) {

		localView = LayoutInflater.from(tabHost.getContext()).inflate(
				R.layout.tab_item, null);
		imageView = (ImageView) localView.findViewById(R.id.imageView);
		iconimageview.add(imageView);
		text = (TextView) localView.findViewById(R.id.textView);
		textview.add(text);
		if (indexitemid == 0)
			text.setTextColor(redcolor);
		text.setText(title);
		imageView.setImageResource(iconid);
		TabHost.TabSpec tabSpec = tabHost.newTabSpec(String.valueOf(indexitemid)).setIndicator(localView)
		.setContent(i);
		tabHost.addTab(tabSpec);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tabhost);
		// shutdown lets the old pool finish its queued tasks but refuses new ones, so the new pool
		// is assigned right after.
		if (executor != null) {
			executor.shutdown();
		}
		executor = Executors.newFixedThreadPool(5);
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabWidget = (TabWidget) findViewById(android.R.id.tabs);
		iconimageview = new ArrayList();
		textview = new ArrayList();
		blackcolor = getResources().getColor(R.color.darkblack);
		redcolor = getResources().getColor(R.color.tab_textcolor);
		init();
		frameLayout = tabHost.getTabContentView();
		tabHost.setOnTabChangedListener(this);
	}

	// Icons are found through the widget's children, and only the tab matching tabid gets its
	// pressed drawable, e.g. tabid "2" marks the third icon pressed and resets the other three.
	public void onTabChanged(String tabid) {
		ImageView image0 = (ImageView)tabHost.getTabWidget().getChildAt(0).findViewById(R.id.imageView);
		ImageView image1 = (ImageView)tabHost.getTabWidget().getChildAt(1).findViewById(R.id.imageView);
		ImageView image2 = (ImageView)tabHost.getTabWidget().getChildAt(2).findViewById(R.id.imageView);
		ImageView image3 = (ImageView)tabHost.getTabWidget().getChildAt(3).findViewById(R.id.imageView);//我的icon
		image0.setImageResource(tabid.equals("0")?R.drawable.down_main_article_press:R.drawable.down_main_article);
		image1.setImageResource(tabid.equals("1")?R.drawable.down_main_collection_press:R.drawable.down_main_collection);
		image2.setImageResource(tabid.equals("2")?R.drawable.down_main_contribution_press:R.drawable.down_main_contribution);
		image3.setImageResource(tabid.equals("3")?R.drawable.down_main_me_press:R.drawable.down_main_me);


		// Labels are recolored only once all four are recorded; each is red when its index string
		// equals tabid and black otherwise.
		if (textview.size() >= 4) {
			((TextView) textview.get(0)).setTextColor(tabid.equals(0 + "") ? redcolor
					: blackcolor);
			((TextView) textview.get(1)).setTextColor(tabid.equals(1 + "") ? redcolor
					: blackcolor);
			((TextView) textview.get(2)).setTextColor(tabid.equals(2 + "") ? redcolor
					: blackcolor);
			((TextView) textview.get(3)).setTextColor(tabid.equals(3 + "") ? redcolor
					: blackcolor);
		}

	}

}
