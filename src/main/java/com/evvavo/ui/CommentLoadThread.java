/*
 * Fetches one page of comments off the UI thread. It sets isRefreshdata, fills activity.params
 * with the news id, the current page and a fixed 20 rows, calls CommentItem.getCommentList, and
 * posts the result to the handler as LOADDATA.
 */
package com.evvavo.ui;

import android.os.Message;

import com.evvavo.json.CommentItem;

import java.util.HashMap;

class CommentLoadThread extends Thread {
	final CommentActivity activity;

	CommentLoadThread(CommentActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.isRefreshdata = true;
		activity.params = new HashMap<String, String>();
		activity.params.put("id", activity.newsid + "");
		activity.params.put("page", activity.page + "");
		activity.params.put("rows", 20 + "");
		Message msg = new Message();
		msg.obj = CommentItem.getCommentList(activity.params);
		msg.what = activity.LOADDATA;
		activity.handler.sendMessage(msg);
	}
}
