/*
 * Downloads the article body for newsId and posts it to the details handler: code 3 with the HTML
 * when content exists, code 5 when it does not.
 */
package com.evvavo.ui;

import android.os.Message;

import com.evvavo.json.NewsItem;

class NewsContentThread extends Thread {

	private final String newsId;
	final NewsDetailsActivity activity;

	NewsContentThread(NewsDetailsActivity newsDetailsActivity,String string) {
		this.activity = newsDetailsActivity;
		this.newsId = string;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.obj = NewsItem.getContent(newsId);
		// null, an empty string and the literal "null" all count as no content; for example, a
		// reply of "null" yields code 5.
		if(message.obj==null || message.obj.equals("null") || message.obj.equals("")){
			message.what = 5;
		}else{
			message.what = 3;
		}
		this.activity.handler.sendMessage(message);
	}

	
}
