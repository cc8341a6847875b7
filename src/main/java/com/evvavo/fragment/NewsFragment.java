/*
 * Shows one column's news in a pull-to-refresh list, with a header image gallery and a load-more
 * footer. Each load submits two tasks to the activity's executor: a Producer that fetches a page
 * into the shared CubbyHole, and a NewsLoadThread given the same load-more flag. NewsHandler
 * applies loaded results to newsData and the adapter. The flags isRefreshdata, isloadMore and
 * isNotMoreData keep loads from overlapping. While the fragment is resumed, a timer drives the
 * gallery every five seconds; onPause cancels it.
 */
package com.evvavo.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvavo.json.NewsItem;
import com.evvavo.ui.TabhostActivity;
import com.evvavo.util.ImageLoader;
import com.evvavo.util.LocalDataCache;
import com.evvavo.widget.DetialGallery;
import com.torvevia.muddywater.R;
import com.torvevia.muddywater.Welcome;

import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.Vector;

import org.evvavo.listview.XListView;
import org.evvavo.listview.XListViewListener;

public class NewsFragment extends Fragment implements XListViewListener {

	private String text;
	String type;

	public XListView sListView;
	public Handler loadHandler;
	public Thread getThread;
	public Object object;
	public Producer loadThread;

	CubbyHole cubbyHole;
	/**
	 * Keys into the result map that NewsHandler reads on INITDATA.
	 */
	public static final String TOP_IMAGE_NEWS = "top_rows";
	public static final String NEWS = "news_rows";
	TextView moreTextView;
	RelativeLayout load_data;
	ProgressBar loadProgressBar;
	private View moreView;
	/**
	 * The message codes NewsHandler checks.
	 */
	final int REFRESH = 5;
	final int INITDATA = 6;
	public Drawable waitimage;
	Vector temp;
	/**
	 * Adapter rows. Index 0 holds a null placeholder for the gallery header whenever top images
	 * exist.
	 */
	Vector newsData;
	/**
	 * The most recent page received; while it is empty the loading panel stays visible in
	 * onCreateView.
	 */
	Vector newData;
	Vector imageData;
	HashMap allData;
	NewsListAdapter sNewsAdapter;

	/**
	 * Next page to request; NewsHandler increments it only after a non-empty page arrives.
	 */
	int page = 1, imagecount;
	public DetialGallery gallery;
	private GalleryImageAdapter imageAdapter;
	private View galleryView = null;
	boolean isimageGallery = false;
	private TextView selectcount;
	TextView selectimage;
	Context sContext;
	String iconurl, clickstr;
	/**
	 * Id of the first real news item, which Producer sends as firstId when loading more.
	 */
	private String firstId;
	private int index;

	/**
	 * True while a first-page load is pending; it makes onRefresh skip a new load, and NewsHandler
	 * clears it on INITDATA.
	 */
	boolean isRefreshdata = false;

	ImageLoader imageloader;

	Handler galleryHandler, handler = new NewsHandler(this);

	Timer timer;

	TextView index_item_top_text;
	/**
	 * True while a load-more is pending; every NewsHandler message resets it.
	 */
	boolean isloadMore = false;
	/**
	 * Set when a further page comes back empty, and kept until a non-empty page or INITDATA clears
	 * it.
	 */
	boolean isNotMoreData = false;

	public NewsFragment() {
	}

	/**
	 * Starts the first load before any view exists, which is why NewsHandler checks sListView and
	 * load_data for null. type falls back to "1" only when there are no arguments at all.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		sContext = this.getActivity();
		getClickItem();
		Bundle data = getArguments();
		text = (data != null) ? data.getString("text") : "";
		type = (data != null) ? data.getString("type") : "1";
		waitimage = sContext.getResources().getDrawable(R.drawable.classroom_summary_default);

		cubbyHole = new CubbyHole();
		imageloader = Welcome.imageloader;
		newsData = new Vector();
		imageData = new Vector();
		page = 1;
		isRefreshdata = true;
		loadData(1, false, null);
		loadHandler = new RefreshHandler(this);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Builds the footer once; NewsHandler calls this when the list has no footer yet. The "no
	 * more" text is shown right away if the end was already reached.
	 */
	void addPageMore() {
		moreView = LayoutInflater.from(sContext).inflate(R.layout.page_more, null);
		moreTextView = (TextView) moreView.findViewById(R.id.loadNewsTextView);
		loadProgressBar = (ProgressBar) moreView.findViewById(R.id.loadNewsProgressBar);
		if (isNotMoreData) {
			moreTextView.setText(getResources().getString(R.string.loading_no_more));
		}
		moreTextView.setOnClickListener(new LoadMoreClickListener(this));
		sListView.addFooterView(moreView);
	}

	/**
	 * Each call makes a fresh Timer that fires immediately and then every 5000 ms. The image count
	 * passed to the task is fixed when the timer is scheduled.
	 */
	private void init() {
		galleryHandler = new GalleryHandler(this);
		timer = new Timer();
		int number = imageData.size();
		timer.schedule(new GallerySwitchTask(this,number), 0, 5000);
	}

	/**
	 * The loading panel stays visible until a non-empty page has arrived.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View lview = LayoutInflater.from(getActivity()).inflate(R.layout.index_tabmain, null);
			sListView = (XListView) lview.findViewById(R.id.lv_index);
			load_data = (RelativeLayout) lview.findViewById(R.id.load_data);
			sNewsAdapter = new NewsListAdapter(this);
			sListView.setAdapter(sNewsAdapter);
			sListView.setPullLoadEnable(true);
			sListView.setXListViewListener(this);
			if (newData == null || newData.size() == 0) {
				load_data.setVisibility(View.VISIBLE);
			} else {
				load_data.setVisibility(View.GONE);
			}
			sListView.setOnItemClickListener(new NewsItemClickListener(this));
		return lview;
	}

	/**
	 * Stamps the refresh time without zero padding; for example, 9:05:07 shows as "9:5:7".
	 */
	private void onLoad() {
		Date now = new Date();
		String refreshTime = now.getHours() + ":" + now.getMinutes() + ":" + now.getSeconds();
		sListView.setRefreshTime(refreshTime);
	}

	/**
	 * firstId is taken from the first real item, skipping the null header placeholder. For
	 * example, [null, item 42, ...] gives "42". With one row or fewer, the previous firstId is
	 * kept.
	 */
	public void loadData(int pages, boolean isLoadMore, String mediaId) {
		if (newsData != null && newsData.size() > 1) {
			if(newsData.get(0)==null){
				firstId = ((NewsItem) newsData.get(1)).id+"";
			}else{
				firstId = ((NewsItem) newsData.get(0)).id+"";
			}
		}
		page = pages;
		TabhostActivity.getExecutor().submit(new Producer(cubbyHole, pages, type, firstId, isLoadMore));
		TabhostActivity.getExecutor().submit(new NewsLoadThread(this, isLoadMore));
	}

	@Override
	public void onRefresh() {
		if (!isRefreshdata) {
			loadData(1, false, null);
		}
		onLoad();
	}

	/**
	 * Both branches hide the spinner. NewsHandler resets isloadMore before calling this, so from
	 * there the text depends only on isNotMoreData.
	 */
	public void closeloadMore() {
		if (isloadMore || isNotMoreData) {
			moreTextView.setText(getResources().getString(R.string.loading_no_more));
			loadProgressBar.setVisibility(View.GONE);
		} else {
			moreTextView.setText(getResources().getString(R.string.loading_click_more));
			loadProgressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Requests the current page as is, because NewsHandler already advanced it after the last
	 * page. isloadMore is set after submitting, which blocks repeats until a message arrives.
	 */
	public void loadMore() {
		if (!isloadMore && !isNotMoreData) {
			moreTextView.setText(getResources().getString(R.string.loading_more));
			loadProgressBar.setVisibility(View.VISIBLE);
			imagecount = 0;
			if (imageData != null) {
				imagecount = imageData.size();
			}
			loadData(page, true, null);
			isloadMore = true;
		}

	}

	@Override
	public void onLoadMore() {
		loadMore();
	}

	/**
	 * Builds the gallery header and reuses any existing adapter. The counter starts at "1" of the
	 * image total. If no timer is running it starts one; otherwise it restores the last selected
	 * position.
	 */
	public View addView(LayoutInflater inflater) {
		galleryView = inflater.inflate(R.layout.index_listview_headgallery, null);
		gallery = (DetialGallery) galleryView.findViewById(R.id.hdgallery);
		if (imageAdapter == null) {
			imageAdapter = new GalleryImageAdapter(this);
		}
		gallery.setAdapter(imageAdapter);
		selectcount = (TextView) galleryView.findViewById(R.id.allcount);
		selectimage = (TextView) galleryView.findViewById(R.id.numcount);
		selectcount.setText(String.valueOf(imageData.size()));
		selectimage.setText("1");
		index_item_top_text = (TextView) galleryView.findViewById(R.id.index_item_top_text);
		gallery.setOnItemSelectedListener(new GallerySelectListener(this));
		gallery.setOnItemClickListener(new GalleryItemClickListener(this));
		if (timer == null) {
			init();
		} else {
			if (current >= 0) {
				gallery.setSelection(current);
			}
		}
		return galleryView;
	}

	/**
	 * Last gallery position to restore; -1 means none, and RefreshHandler resets it to 0.
	 */
	int current = -1;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("text", text);
		outState.putString("type", type);
	}

	/**
	 * Rebuilds the shared image loader if it was dropped, and restarts the gallery timer that
	 * onPause stopped.
	 */
	@Override
	public void onResume() {
		super.onResume();
		getClickItem();
		if (imageloader == null) {
			imageloader = Welcome.imageloader = new ImageLoader(sContext);
		}
		if (imageData != null && imageData.size() > 0) {
			init();
		}
		if (sNewsAdapter != null) {
			sNewsAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Nulling the timer lets addView start a fresh one later.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Stores an empty string instead of null, so callers need no null check.
	 */
	public void getClickItem() {
		clickstr = LocalDataCache.getUserClick(sContext);
		if (clickstr == null) {
			clickstr = "";
		}
	}

}
