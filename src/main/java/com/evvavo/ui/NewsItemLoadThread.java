package com.evvavo.ui;

import com.evvavo.json.NewsItem;

/**
 * Loads the item into the static newsitem. A true flag asks for full page setup (1); false only
 * refreshes the comment count (2), and only for a found item.
 */
class NewsItemLoadThread extends Thread {

	private final boolean flag;
	private final String newsId;
	final NewsDetailsActivity activity;
	
	NewsItemLoadThread(NewsDetailsActivity newsDetailsActivity, String newsId,
			boolean flag) {
		this.activity = newsDetailsActivity;
		this.newsId = newsId;
		this.flag = flag;
	}

	@Override
	public void run() {
		NewsDetailsActivity.newsitem = NewsItem.getNewsItem(newsId);
		// A full setup sends 1 even when the lookup returns null, so the handler closes the page.
		if (flag || NewsDetailsActivity.newsitem != null) {
			if (flag) {
				activity.handler.sendEmptyMessage(1);
			} else {
				activity.handler.sendEmptyMessage(2);
			}
		}
	}
}
