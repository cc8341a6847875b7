/*
 * Drives the news details screen from background results on the handler's looper. Code 1 sets up
 * the page from the static newsitem, 2 refreshes only the comment count, 3 loads fetched HTML into
 * the WebView, and 5 shows the network error text. Setup under code 1 is what starts the content
 * load.
 */
package com.evvavo.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.evvavo.util.CommonUtils;
import com.torvevia.muddywater.MainActivity;
import com.torvevia.muddywater.R;

class NewsDetailsHandler extends Handler {
	
	final NewsDetailsActivity activity;

	NewsDetailsHandler(NewsDetailsActivity activity) {
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		
		super.handleMessage(msg);
		
		if(msg.what == 1){//完整加载
			
			// If no item was found, the screen finishes, and MainActivity is opened first when the
			// app is not on top.
			if(NewsDetailsActivity.newsitem == null){
				if (!CommonUtils.isAppOnTop(this.activity)) {
					Intent intent = new Intent(this.activity.context,MainActivity.class);
					this.activity.startActivity(intent);
				}
				this.activity.finish();
			}else{
				
				// Prefers newsUrl and falls back to url when newsUrl is null or empty; for
				// example, newsUrl "" with url set uses url.
				this.activity.newsUrl = NewsDetailsActivity.newsitem.newsUrl;
				
				if(this.activity.newsUrl==null || this.activity.newsUrl.equals("")){
					this.activity.newsUrl = NewsDetailsActivity.newsitem.url;
				}
				
				this.activity.title = NewsDetailsActivity.newsitem.title;
				
				this.activity.summary = NewsDetailsActivity.newsitem.summary;
				
				// With neither url present there is nothing to show, so the screen closes.
				if(this.activity.newsUrl == null){
					this.activity.finish();
				}else{
					this.activity.initView();
					// pk is turned into a string to start the article content load.
					this.activity.loadNewsContent(NewsDetailsActivity.newsitem.pk+"");
				}
			}
			
		}else if(msg.what==2){//不完整加载，只显示评论数
			
			// Appends the localized comment-count suffix to the number; for example, 12 becomes
			// "12" followed by that string.
			this.activity.commentView.setText(NewsDetailsActivity.newsitem.commentCount+this.activity.getResources().getString(R.string.comment_count));
			
		}else if(msg.what == 3){
			
			// newsUrl serves as both the base URL and the history URL, so relative references in
			// the HTML resolve against the article address.
			this.activity.webview.loadDataWithBaseURL(this.activity.newsUrl, (String)msg.obj, "text/html", "UTF-8", this.activity.newsUrl);
			
		}else if(msg.what==5){// net error
			
			// Stores the looked-up error view in neterror, so the page-finished handling can hide
			// it again.
			this.activity.neterror = (TextView)this.activity.findViewById(R.id.content_txt);
			this.activity.neterror.setVisibility(View.VISIBLE);
			
		}
		
	}
	
}
