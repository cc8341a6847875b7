/*
 * Handles results for the push news details screen. Code 1 sets up the page from the static
 * newsitem or closes the screen, 2 updates the comment count, and 3 loads downloaded HTML into the
 * WebView. There is no branch for a network error code.
 */
package com.evvavo.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.torvevia.muddywater.MainActivity;
import com.torvevia.muddywater.R;

import com.evvavo.util.CommonUtils;

class PushNewsDetailsHandler extends Handler {

	final PushNewsDetailsActivity activity;
	
	PushNewsDetailsHandler(PushNewsDetailsActivity activity){
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		
		super.handleMessage(msg);
		
		if(msg.what == 1){//完整加载
			
			// A missing item closes the screen, and MainActivity is opened first when the app is
			// not on top.
			if(PushNewsDetailsActivity.newsitem == null){
				if (!CommonUtils.isAppOnTop(this.activity)) {
					Intent intent = new Intent(activity.context, MainActivity.class);
					activity
							.startActivity(intent);
				}
				activity.finish();
			}else{
				
				activity.newsUrl = PushNewsDetailsActivity.newsitem.url;
				
				if(activity.newsUrl==null || activity.newsUrl.equals("")){
					activity.newsUrl = PushNewsDetailsActivity.newsitem.url;
				}
				
				activity.title = PushNewsDetailsActivity.newsitem.title;
				
				activity.summary = PushNewsDetailsActivity.newsitem.summary;
				
				// A null url leaves nothing to load, so the page closes; otherwise the views and
				// then the WebView are initialised.
				if(activity.newsUrl == null){
					activity.finish();
				}else{
					activity.initView();
					activity.initwebView();
				}
			}
			
		}else if(msg.what==2){//不完整加载，只显示评论数
			
			// Relies on newsitem being set, which the item load thread ensures by sending 2 only
			// for a found item.
			activity.commentView
				.setText(PushNewsDetailsActivity.newsitem.commentCount
					+ activity.getResources().getString(
							R.string.comment_count));
			
		}else if(msg.what == 3){
			// The charset is given inside the MIME type, and no base URL is supplied, unlike
			// loadDataWithBaseURL in the regular details handler.
			activity.webview.loadData(
					(String) msg.obj, "text/html; charset=UTF-8", null);
		}
		
	}
	
}
