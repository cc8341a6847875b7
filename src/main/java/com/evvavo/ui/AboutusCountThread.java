/*
 * Fetches the communication count on a background thread and, when the count is non-zero, posts
 * update_count to the about activity's handler.
 */
package com.evvavo.ui;

import com.evvavo.json.CommunicationItem;

import java.util.HashMap;

class AboutusCountThread extends Thread {

	final AboutusActivity activity;

	AboutusCountThread(AboutusActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		// Asks for feed type 1, page 1, with one row, because only the count result is used.
		HashMap paramsMap = new HashMap();
		paramsMap.put("feedType", "1");
		paramsMap.put("page", "1");
		paramsMap.put("rows", "1");
		// The count is written from this worker thread and later read on the UI thread by the
		// click listener.
		this.activity.count = CommunicationItem
				.getcount(paramsMap);
		// A zero count sends no message, so the screen keeps whatever it showed before.
		if (this.activity.count != 0L)
			this.activity.handler.sendEmptyMessage(this.activity.update_count);
	}

}
