/*
 * Shows one news article in a WebView, opened either from the app's own lists (type equal to MAIN)
 * or by any other type. The article item lives in a static field that setNewsitem and getNewsitem
 * share across instances. On the main path, init reads the intent and wires the header, comment
 * and share controls through initView, then loads the page and submits a PushNewsItemLoadThread to
 * TabhostActivity's shared pool. On the other path, init only submits that thread with the raw
 * newsid extra and isWeb true. Collecting, commenting and sharing read the static item, and
 * closing goes through activityfinish, a back press or a right swipe.
 */
package com.evvavo.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.evvavo.config.Constants;
import com.evvavo.json.NewsItem;
import com.evvavo.util.AppInfo;
import com.evvavo.util.LocalDataCache;
import com.umeng.analytics.MobclickAgent;
import com.torvevia.muddywater.MainActivity;
import com.torvevia.muddywater.R;
import com.torvevia.muddywater.Welcome;

@SuppressLint("NewApi")
public class PushNewsDetailsActivity extends Activity implements View.OnClickListener, View.OnTouchListener {
	Handler handler = new PushNewsDetailsHandler(this);
	/**
	 * Static, so every instance sees the same item and it outlives any one page; on the main path
	 * it must be stored before onCreate, or initView closes the page.
	 */
	static NewsItem newsitem;
	private ImageView collectView;
	/**
	 * Values of the "type" extra; only MAIN is compared here, and any other value, JPUSH included,
	 * takes the non-main branch in init and activityfinish.
	 */
	public static final String JPUSH="jpush";
    public static final String MAIN="main";
	public TextView commentView;
	public String newsUrl;
	public String summary;
	public String title;
	public String imgUrl;
	String shareTxt = "";
	String url = "";
	public String authorUrl = "";
	public Context context;
	WebView webview;
	TextView neterror;
	public ProgressBar webview_progressbar;
	public TextView textViewline;
	private long newsid;
	public LinearLayout webviewload;
	private boolean isCollect;
	public String type;
	int index = 1;
	public int font_index = 1;

	/**
	 * Outside the main path, a missing "start" extra reads as false, so Welcome is started first
	 * unless the caller set start to true; the slide animation is applied after finish.
	 */
	public void activityfinish() {
		if (!type.equals(MAIN) && getIntent().getBooleanExtra("start",false)==false) {
			Intent in = new Intent(context, Welcome.class);
			startActivity(in);
		}
		finish();
		overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
	}

	/**
	 * Stores the static item with the current newsUrl; only on success are isCollect and the icon
	 * flipped, so a failed add leaves the toggle off and the next tap tries again.
	 */
	public void collect() {
		if (LocalDataCache.addCollect(this,getNewsitem(), newsUrl)) {
			Toast.makeText(this, getResources().getString(R.string.add_collect_success),
					Toast.LENGTH_SHORT).show();
			isCollect = true;
			collectView.setBackgroundResource(R.drawable.details_headbar_btn_collect_h);
		} else {
			Toast.makeText(this, getResources().getString(R.string.add_collect_fail),
					Toast.LENGTH_SHORT).show();
		}
	}

	public void init() {
		if (type.equals(MAIN)) {
			newsUrl = getIntent().getStringExtra("url");
			title = getIntent().getStringExtra("title");
			summary = getIntent().getStringExtra("summary");
			newsid = getIntent().getLongExtra("pk", 0);
			// A null authorUrl on the item is kept as "", so later reads of this field never see
			// null.
			if(newsitem!=null){
				this.authorUrl = newsitem.authorUrl==null?"":newsitem.authorUrl;
			}
			initView();
			// Without an item initView has closed the page and built no views.
			if (newsitem == null) {
				return;
			}
			// Offline, the views stay wired but no page or data is loaded; only the neterror text
			// is shown.
			if (AppInfo.isNetworkConnected(this)) {
				initwebView();
				initData(newsid + "", false);
			} else {
				neterror = (TextView) findViewById(R.id.neterror);
				neterror.setVisibility(View.VISIBLE);
			}
		} else {
			// The non-main path does not call initView here; the newsid extra is passed on as a
			// string, unparsed, with isWeb true.
			if (AppInfo.isNetworkConnected(this)) {
				initData(getIntent().getStringExtra("newsid"), true);
			} else {
				neterror = (TextView) findViewById(R.id.neterror);
				neterror.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Runs the item load off the UI thread on the shared pool; getExecutor creates that pool if
	 * TabhostActivity has not yet done so.
	 */
	public void initData(String id, boolean isWeb) {
		TabhostActivity.getExecutor().submit(
				new PushNewsItemLoadThread(this, id, isWeb));
	}

	public void initView() {
		if (newsitem == null) {
			Toast.makeText(context, "信息错误", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		findViewById(R.id.iv_return).setOnClickListener(this);
		collectView = (ImageView) findViewById(R.id.menu_collect);
		collectView.setOnClickListener(this);
		// Icon and isCollect start from MainActivity.collectId, so an item collected on another
		// screen opens already marked.
		if (iscollect()) {
			isCollect = true;
			collectView.setBackgroundResource(R.drawable.details_headbar_btn_collect_h);
		} else {
			isCollect = false;
			collectView.setBackgroundResource(R.drawable.details_headbar_btn_collect);
		}
		webviewload = (LinearLayout) findViewById(R.id.webviewload);
		webviewload.setOnClickListener(this);
		findViewById(R.id.item_title).setOnClickListener(this);

		commentView = (TextView) findViewById(R.id.itemcomment);
		// The label is the count followed by the comment resource text, e.g. 12 and that text;
		// onActivityResult rebuilds it the same way.
		commentView.setText(newsitem.commentCount
				+ getResources().getString(R.string.comment));
		textViewline = (TextView) findViewById(R.id.pushd_line);
		findViewById(R.id.cotext_and_info_zzlzwy).setOnClickListener(this);
		webview = (WebView) findViewById(R.id.process_webView);
		webview.setVerticalScrollBarEnabled(true);
		webview.setHorizontalScrollBarEnabled(false);
		webSettings = webview.getSettings();
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAppCachePath(Constants.rootDir);
		webSettings.setAppCacheEnabled(true);
		webview.setWebViewClient(new PushWebViewClient(this));
		// onTouch returns false, so the WebView still gets every event and scrolls while swipes
		// are watched.
		webview.setOnTouchListener(this);
		findViewById(R.id.introduction).setOnClickListener(this);
	}

	private WebSettings webSettings;

	public void initwebView() {
		if (newsUrl != null) {
			if (newsUrl.indexOf("http://") == -1 && newsUrl.indexOf("https://") == -1) {
				newsUrl = "http://m.portal.example" + newsUrl + "?fromApp=1";
			}
		} else {
			newsUrl = newsitem.picbaseurl;
		}
		webview.loadUrl(newsUrl);

	}

	public static NewsItem getNewsitem() {
		return newsitem;
	}

	public static void setNewsitem(NewsItem newsitem) {
		PushNewsDetailsActivity.newsitem = newsitem;
	}

	/**
	 * True only when the item's pk is among the values of MainActivity.collectId; a null item or a
	 * null map gives false.
	 */
	public boolean iscollect() {
		return newsitem != null
				&& MainActivity.collectId != null
				&& MainActivity.collectId.containsValue(newsitem.pk);
	}

	public void loadNewsContent1(String id) {
		TabhostActivity.getExecutor().submit(
				new PushNewsContentThread(this, id));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1 carries the updated comment count from CommentActivity, started with
		// request 1. A missing count shows as 0. The item keeps it for the next comments screen.
		if (resultCode == 1 && data != null) {
			newsitem.commentCount = data.getLongExtra("commentcount", 0);
			commentView.setText(newsitem.commentCount
					+ getResources().getString(R.string.comment));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.iv_return:
			activityfinish();
			break;
		case R.id.menu_collect:
			// Un-collecting removes by pk and resets the icon whatever the removal returns, while
			// collect changes state only on success.
			if (!isCollect) {
				collect();
			} else {
				if (newsitem != null) {
					LocalDataCache.removeCollectByPk(context,
							newsitem.pk);
				}
				isCollect = false;
				collectView.setBackgroundResource(R.drawable.details_headbar_btn_collect);
			}
			break;
		case R.id.cotext_and_info_zzlzwy:
			// This control is wired only by initView, which returns early when newsitem is null,
			// so the item is set whenever this runs.
			intent = new Intent(this, CommentActivity.class);
			intent.putExtra("newsid", newsitem.pk + "");
			intent.putExtra("commentcount", newsitem.commentCount);
			intent.putExtra("title", newsitem.title);
			intent.putExtra("author", newsitem.author);
			intent.putExtra("authorUrl", newsitem.authorUrl);
			intent.putExtra("time", newsitem.createDate);
			startActivityForResult(intent, 1);
			break;
		case R.id.introduction:
			oneKeyShare();
			break;
		case R.id.item_title:
			// Tapping the title scrolls the article back to the top.
			if(webview!=null){
				webview.setScrollY(0);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_details);
		// A recreated instance (non-null bundle) finishes at once, so the page is only built from
		// a fresh launch; type is read before init because init branches on it.
		if (savedInstanceState != null) {
			finish();
		} else {
				context = this;
				type = getIntent().getStringExtra("type");
				webview_progressbar = (ProgressBar) findViewById(R.id.progressbar);
				init();

		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activityfinish();
		}
		// Every key, back included, is reported as not handled, and super.onKeyDown is never
		// called.
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	float y = 0;
	float x = 0;

	public boolean onTouch(View v, MotionEvent event) {
		// a swipe to the right closes the page
		switch (event.getAction()){
			case MotionEvent.ACTION_DOWN:
				 y= event.getY();
				 x=event.getX();
				break;
			  case MotionEvent.ACTION_UP:
				  // Closes when the finger lifts more than 320 pixels to the right of where it
				  // went down, e.g. down at x=100 and up at x=450; unlike activityfinish, this
				  // never starts Welcome.
				  if (event.getX()-x> 320.0F) {
					  finish();
					  overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
				  }
				break;
		}
		return false;
	}

	public void oneKeyShare() {
		ShareSDK.initSDK(this);
		// 快捷分享项目
		OnekeyShare oks = new OnekeyShare();
		// Both fields are reset on each call, so an earlier share's text or URL never carries
		// over.
		shareTxt = "";
		url = "";
		String defaulttext = getString(R.string.share_app_text);
		// A shareUrl without "http" is a path on the mobile host with othertag=share; one
		// containing it is wrapped in the portal's other_view page with the pk and shareUrl as
		// query values; no shareUrl falls back to picbaseurl.
		if(newsitem.shareUrl!=null){
			if(newsitem.shareUrl.indexOf("http")==-1){
				url = "http://m.portal.example" + newsitem.shareUrl + "?othertag=share";
			}else{
				url = "http://m.portal.example/portal/static/news/other_view.html?newsId=" + newsitem.pk + "&sourceUrl="+newsitem.shareUrl+"&othertag=share";
			}
		}else{
			url = newsitem.picbaseurl;
		}
		String shareImgUrl = "";
		// A relative image path gets the portal's mobile host in front; no image uses the portal's
		// launcher icon.
		if (newsitem.imageurl != null && !newsitem.imageurl.equals("")) {
			shareImgUrl = newsitem.imageurl;
			if (shareImgUrl.indexOf("http://") == -1 && shareImgUrl.indexOf("https://") == -1) {
				shareImgUrl = "http://m.portal.example" + shareImgUrl;
			}
		} else {
			shareImgUrl = "http://www.portal.example/ic_launcher.png";
		}
		String title2 =title;
		oks.setTitleUrl(url);
		// The title is always the app share text; the body becomes the intent's title when one was
		// given, and otherwise that same share text.
		oks.setTitle(defaulttext);
		oks.setUrl(url);
		oks.setImageUrl(shareImgUrl);
		if (title2 != null && !title2.equals("")) {
			defaulttext = title2;
		}
		shareTxt += defaulttext;
		oks.setText(shareTxt);
		oks.setCallback(new PushShareListener(this));
		// 启动分享GUI
		oks.setOnShareButtonClickListener(new PushShareButtonClickListener(
				this, oks));
		oks.show(this);
	}
	public int shareToWeiXin() {
		int test = 1;
		return test;
	}

	public void refurbishNews() {
		if (AppInfo.isNetworkConnected(this)) {
			initwebView();
		}

	}
}
