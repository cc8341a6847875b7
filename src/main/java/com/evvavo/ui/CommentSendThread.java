/*
 * Sends one comment off the UI thread. It passes the news id, the logged-in user's id, the parent
 * id and the text to CommentItem.sendComment, and hands whatever comes back to the handler as
 * SEND.
 */
package com.evvavo.ui;

import android.os.Message;

import com.evvavo.json.CommentItem;

import java.util.HashMap;

class CommentSendThread extends Thread {
	private final long parentId;
	private final String content;
	final CommentActivity activity;

	CommentSendThread(CommentActivity activity, long parentId,
			String content) {
		this.activity = activity;
		this.parentId = parentId;
		this.content = content;
	}

	public void run() {
		// Its own map, so a load running at the same time cannot change what is sent.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("newsId", activity.newsid + "");
		// Needs a logged-in user, because a null uitem would throw a NullPointerException here.
		params.put("userId", activity.uitem.getUserId());
		params.put("id", parentId + "");
		params.put("content", content);
		Message msg = new Message();
		msg.what = activity.SEND;
		msg.obj = CommentItem.sendComment(params);
		activity.handler.sendMessage(msg);
	}
}
