package com.evvavo.ui;

import android.os.Message;

import com.evvavo.json.CommunicationItem;

import java.util.HashMap;

class CommunicationSendThread extends Thread {

	final CommunicationActivity ACTIVITY;

	/**
	 * the feed the message belongs to and the text to send
	 */
	private final long feedId;
	private final String content;

	CommunicationSendThread(CommunicationActivity activity, long feedId, String content) {

		ACTIVITY = activity;
		this.feedId = feedId;
		this.content = content;

	}

	@Override
	public void run() {
		ACTIVITY.params = new HashMap<>();
		ACTIVITY.params.put("feedId", new StringBuilder().append(feedId).toString());
		ACTIVITY.params.put("feedType", "1");
		ACTIVITY.params.put("userId", ACTIVITY.uitem.getUid());
		ACTIVITY.params.put("content", content);
		Message message = new Message();
		message.what = ACTIVITY.SEND;
		message.obj = CommunicationItem.sendMessage(ACTIVITY.params);
		ACTIVITY.handler.sendMessage(message);

	}
}
