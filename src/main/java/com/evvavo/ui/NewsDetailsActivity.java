/*
 * Shows one news item: a header built from a static NewsItem, a NewsWebView for the body, and
 * controls to comment, collect, share and scroll to the top. onCreate reads the "type" extra. For
 * MAIN, the item must already be set with setNewsitem; init reads the URL, title, summary and id
 * from extras, builds the views and loads the content on the shared executor with
 * NewsContentThread. Any other type loads the item by its "newsid" extra with NewsItemLoadThread,
 * and results reach the activity through NewsDetailsHandler. Collect state is read from
 * MainActivity.collectId and changed through LocalDataCache. Comments open CommentActivity, whose
 * returned count updates the label. Sharing builds absolute page and image URLs for OnekeyShare.
 */
package com.evvavo.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.evvavo.config.Constants;
import com.evvavo.json.NewsItem;
import com.evvavo.util.AppInfo;
import com.evvavo.util.LocalDataCache;
import com.evvavo.widget.NewsWebView;
import com.torvevia.muddywater.R;
import com.umeng.analytics.MobclickAgent;
import com.torvevia.muddywater.MainActivity;
import com.torvevia.muddywater.Welcome;

@SuppressLint("NewApi")
public class NewsDetailsActivity extends Activity implements View.OnClickListener, View.OnTouchListener {

	/**
	 * Static, so it is shared by every instance: a newly opened page overwrites the item an
	 * earlier one is showing.
	 */
	static NewsItem newsitem;
	public String newsUrl, type, title, summary, imgUrl;
	public String authorUrl = "";
	public Context context;
	public LinearLayout webviewload;
	public TextView commentView,textViewline;
    public static final String JPUSH = "jpush";
    public static final String MAIN = "main";
    
	
	public static NewsItem getNewsitem() {
		return newsitem;
	}

	public static void setNewsitem(NewsItem paramNewsItem) {
		newsitem = paramNewsItem;
	}

	/**
	 * Taken from the "pk" extra, or 0 when the extra is absent.
	 */
	private long newsid;
	int index = 1;

	/** 文字大小 */
	public int font_index = 1;
	private float bottomY = 0.0F;

	private boolean isCollect;

	/**
	 * Set just before initwebView1 calls loadUrl.
	 */
	long loadtime;

	private RelativeLayout relativeLayout;

	private ScrollView scrollview;

	private ImageView backBut;

	public void activityfinish() {
		// For any type other than MAIN, unless the "start" extra is true, Welcome is opened before
		// closing. For example, type "jpush" with no "start" extra launches Welcome.
		if ((!this.type.equals(MAIN))&&(!getIntent().getBooleanExtra("start", false))) {
			startActivity(new Intent(context, Welcome.class));
		}
		finish();
		overridePendingTransition(R.anim.push_left_out, R.anim.push_left_in);
	}

	public void collect() {
		// addCollect reports success; only then do the icon and flag change, and on failure both
		// stay as they were.
		if (LocalDataCache.addCollect(this, getNewsitem(), newsUrl)) {
			Toast.makeText(this,
					getResources().getString(R.string.add_collect),
					Toast.LENGTH_SHORT).show();
			collectView.setBackgroundResource(R.drawable.praised);
			isCollect = true;
		} else {
			Toast.makeText(this, getResources().getString(R.string.addfail),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Created with the field initialisers, before onCreate runs, so it is ready when the load
	 * threads start.
	 */
	Handler handler = new NewsDetailsHandler(this);

	public void init() {
		if (type.equals(MAIN)) {
			newsUrl = getIntent().getStringExtra("url");
			title = getIntent().getStringExtra("title");
			summary = getIntent().getStringExtra("summary");
			// Read after the item, because initView calls finish when there is no item.
			newsid = getIntent().getLongExtra("pk", 0L);
			if (newsitem != null) {
				authorUrl = (newsitem.authorUrl == null ? "" : newsitem.authorUrl);
			}
			initView();
			// Without an item initView has closed the page and built no views.
			if (newsitem == null) {
				return;
			}
			// Offline, only the neterror text is shown and no content is requested.
			if (AppInfo.isNetworkAvailable(this)) {
				loadNewsContent(String.valueOf(newsid));
			} else {
				neterror = (TextView) findViewById(R.id.neterror);
				neterror.setVisibility(View.VISIBLE);
			}
		} else if (AppInfo.isNetworkAvailable(this)) {
			// The item itself is fetched with hasAuth true; initView is not called on this path.
			initData(getIntent().getStringExtra("newsid"),
					true);
		} else {
			neterror = (TextView) findViewById(R.id.neterror);
			neterror.setVisibility(View.VISIBLE);
		}

	}

	public void initData(String newsId, boolean hasAuth) {
		TabhostActivity.getExecutor().submit(
				new NewsItemLoadThread(this, newsId, hasAuth));
	}

	public void initView() {
		if (newsitem == null) {
			Toast.makeText(context, "信息错误", Toast.LENGTH_LONG).show();
			finish();
		} else {
			// 标题
			TextView textView = (TextView) findViewById(R.id.title);
			textView.setText(newsitem.title);
			
			TextView authorView = (TextView) findViewById(R.id.author);
			authorView.setText(newsitem.author);
			authorView.setOnClickListener(new AuthorClickListener(this));
			TextView timeView = (TextView) findViewById(R.id.time);
			// Only the part before the first space is shown, so a date followed by a time keeps
			// just the date; a value with no space is shown whole.
			if (newsitem.createDate != null) {
				timeView.setText(newsitem.createDate.indexOf(" ") == -1 ? newsitem.createDate
								: newsitem.createDate.substring(0, newsitem.createDate.indexOf(" ")));
			}
			
			textView.setText(newsitem.title);
			
			findViewById(R.id.totop).setOnClickListener(this);
			collectView = (ImageView) findViewById(R.id.collect);
			collectView.setOnClickListener(this);

			// The item counts as collected when MainActivity.collectId holds its pk among its
			// values.
			if (iscollect()) {
				isCollect = true;
				collectView.setBackgroundResource(R.drawable.praised);
			} else {
				isCollect = false;
				collectView
						.setBackgroundResource(R.drawable.friends_sends_pictures_no);
			}
			
			findViewById(R.id.commit).setOnClickListener(this);
			
			commentView = (TextView) findViewById(R.id.comment);
			// The count is joined directly to the "items" string, for example 12 followed by that
			// text.
			commentView.setText(newsitem.commentCount + getResources().getString(R.string.items));
			
			relativeLayout = ((RelativeLayout) findViewById(R.id.loadwap));
			relativeLayout.setEnabled(true);
			textViewline = ((TextView) findViewById(R.id.gap));
			
			findViewById(R.id.back).setOnClickListener(this);

			webview = (NewsWebView) findViewById(R.id.htmlContent);
			webview.setOnTouchListener(this);
			webview.setBackgroundColor(Color.rgb(243, 243, 243));
			webview.setVerticalScrollBarEnabled(true);
			webview.setHorizontalScrollBarEnabled(false);
			webSettings = webview.getSettings();
			// LOAD_NO_CACHE makes WebView fetch every page from the network, even though the app
			// cache is also switched on.
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webSettings.setJavaScriptEnabled(true);
			webSettings.setAppCachePath(Constants.rootDir);
			webSettings.setAppCacheEnabled(true);
			
			findViewById(R.id.share).setOnClickListener(this);
			
		}
	}

	WebSettings webSettings;
	TextView neterror;
	NewsWebView webview;

	public void initwebView1() {
		if (newsUrl != null) {
			if (newsUrl.indexOf("http://") == -1 && newsUrl.indexOf("https://") == -1) {
				newsUrl = "http://m.site.example" + newsUrl+ "?fromApp=1";
			}
		} else {
			newsUrl = newsitem.picbaseurl;
		}

		this.loadtime = System.currentTimeMillis();

		webview.loadUrl(newsUrl);
	}

	/**
	 * Returns false when there is no item or no collect map.
	 */
	public boolean iscollect() {
		if (newsitem != null) {
			if ((NewsDetailsActivity.newsitem != null)
					&& (MainActivity.collectId != null)
					&& (MainActivity.collectId
							.containsValue(NewsDetailsActivity.newsitem.pk))) {
				return true;
			}
		}
		return false;
	}

	public void loadNewsContent(String newsId) {
		TabhostActivity.getExecutor().submit(
				new NewsContentThread(this, newsId));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if ((resultCode == 1) && (data != null)) {
			// CommentActivity returns the updated "commentcount", or 0 when the extra is absent. It
			// is kept in the item, which the next comments screen is opened with.
			newsitem.commentCount = data.getLongExtra("commentcount", 0L);
			commentView.setText(newsitem.commentCount + getResources().getString(R.string.items));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private ImageView collectView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commit:
			Intent intent = new Intent(this, CommentActivity.class);
			// The id is sent as a String and the count as a long; request code 1 is not checked
			// when the result comes back.
			intent.putExtra("newsid", String.valueOf(newsitem.pk));
			intent.putExtra("commentcount", newsitem.commentCount);
			intent.putExtra("title", newsitem.title);
			intent.putExtra("author", newsitem.author);
			intent.putExtra("authorUrl", newsitem.authorUrl);
			intent.putExtra("time", newsitem.createDate);
			startActivityForResult(intent, 1);
			break;
		case R.id.back:
			activityfinish();
			break;
		case R.id.collect:
			if (!isCollect) {
				collect();
			} else {
				// The result of the removal is not checked; the flag and icon are reset whatever
				// it returns.
				if (newsitem != null) {
					LocalDataCache.removeCollectByPk(context, newsitem.pk);
				}
				isCollect = false;
				collectView.setBackgroundResource(R.drawable.friends_sends_pictures_no);
			}

			break;
		case R.id.share:
			oneKeyShare();
			break;
		case R.id.totop:
			// scrollview is bound in onCreate and is null only if the layout lacks it.
			if (scrollview != null) {
				scrollview.setScrollY(0);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_details);
		isCollect = false;
		// A recreated activity closes at once and binds none of its views.
		if (savedInstanceState != null) {
			finish();
		} else {
			context = this;
			type = getIntent().getStringExtra("type");
			scrollview = ((ScrollView) findViewById(R.id.layout_scroll));
			init();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 4 is KEYCODE_BACK. Returning false for every key leaves other key handling
		// unchanged.
		if (keyCode == 4) {
			activityfinish();
		}
		return false;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Umeng analytics needs onPause and onResume in pairs to time each page session.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	float x = 0.0F;
	float y = 0.0F;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Returning false lets the web view still get every touch.
		return false;
	}

	public void oneKeyShare() {
		ShareSDK.initSDK(this);
	    OnekeyShare oks = new OnekeyShare();
	    shareTxt = "";
	    url = "";
	    String title = this.title;
	    if(newsitem.shareUrl != null){
	    	// A shareUrl without "http" is appended to the site host. One that contains it is
	    	// passed as sourceUrl to the other_view page along with the item's pk. With no
	    	// shareUrl, picbaseurl is shared.
	    	if(newsitem.shareUrl.indexOf("http") == -1){
	    		url = "http://m.site.example" + newsitem.shareUrl+"?othertag=share";
	    	}else{
	    		url = "http://m.site.example/app/static/news/other_view.html?newsId=" + newsitem.pk +
	    				"&sourceUrl=" + newsitem.shareUrl+"&othertag=share";
	    	}
	    }else{
	    	url = newsitem.picbaseurl;
	    }
	    String imageurl = newsitem.imageurl;
	    if(imageurl == null || imageurl.equals("")){
	    	imageurl = "http://www.site.example/ic_launcher.png";
	    }else{
	    	if(imageurl.indexOf("http://") == -1 && imageurl.indexOf("https://") == -1){
	    		imageurl = "http://m.site.example"+imageurl;
	    	}
	    }
	    String summary = this.summary;
	    // A missing summary is replaced by the title, so the share text is never left empty while
	    // a title exists.
	    if(summary == null || summary.equals("")){
	    	summary = title;
	    }
	    oks.setTitleUrl(url);
	    oks.setTitle(title);
	    oks.setUrl(url);
	    oks.setImageUrl(imageurl);
	    // shareTxt was reset above, so after this it holds only the summary.
	    shareTxt += summary;
	    oks.setText(shareTxt);
	    oks.setCallback(new NoopShareListener(this));
	    oks.setOnShareButtonClickListener(new ShareButtonClickListener(this,oks));
	    oks.show(this);
	}

	/** 分享文本 */
	String shareTxt = "";
	/** 分享网页 */
	String url = "";

	public int shareToWeiXin() {
		// Always returns 1 and shares nothing.
		return 1;
	}
}
