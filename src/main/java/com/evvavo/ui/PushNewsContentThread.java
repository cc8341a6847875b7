/*
 * Fetches the article body for a pushed news item and posts it to the push details handler as code
 * 3, without checking the content.
 */
package com.evvavo.ui;

import android.os.Message;

import com.evvavo.json.NewsItem;

class PushNewsContentThread extends Thread {

	private final String newsId;
	final PushNewsDetailsActivity activity;

	PushNewsContentThread(PushNewsDetailsActivity newsDetailsActivity, String newsId) {
		this.activity = newsDetailsActivity;
		this.newsId = newsId;
	}

	public void run() {
		Message message = new Message();
		// The result may be null or empty; the handler receives it unchanged.
		message.obj = NewsItem.getContent(newsId);
		message.what = 3;
		activity.handler
				.sendMessage(message);
	}
}
