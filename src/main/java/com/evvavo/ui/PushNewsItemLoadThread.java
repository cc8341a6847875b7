package com.evvavo.ui;

import com.evvavo.json.NewsItem;

/**
 * Loads the item into the static newsitem. A true flag requests full setup (1); false only
 * refreshes the comment count (2), and only for a found item.
 */
class PushNewsItemLoadThread extends Thread {

	private final boolean flag;
	private final String newsId;
	final PushNewsDetailsActivity activity;
	
	PushNewsItemLoadThread(PushNewsDetailsActivity activity, String newsId,
			boolean flag) {
		this.activity = activity;
		this.newsId=newsId;
		this.flag = flag;
	}
	
	public void run() {
		PushNewsDetailsActivity.newsitem = NewsItem.getNewsItem(newsId);
		// A full setup posts 1 even when the lookup returns null, so the handler closes the page.
		if (flag || PushNewsDetailsActivity.newsitem != null) {
			if (flag) {
				activity.handler.sendEmptyMessage(1);
			} else {
				activity.handler.sendEmptyMessage(2);
			}
		}
	}
}
