package com.evvavo.ui;

import android.os.Message;

import com.evvavo.json.CommunicationItem;

import java.util.HashMap;

class CommunicationSendThread extends Thread {

	final CommunicationActivity activity;

	/**
	 * the feed the message belongs to and the text to send
	 */
	private final long feedId;
	private final String content;

	CommunicationSendThread(CommunicationActivity activity, long feedId, String content) {

		this.activity = activity;
		this.feedId = feedId;
		this.content = content;

	}

	@Override
	public void run() {
		// Its own map, so a load running at the same time cannot change what is sent.
		HashMap<String, String> params = new HashMap<>();
		params.put("feedId", feedId + "");
		params.put("feedType", "1");
		params.put("userId", activity.uitem.getUid());
		params.put("content", content);
		Message message = new Message();
		message.what = activity.SEND;
		message.obj = CommunicationItem.sendMessage(params);
		activity.handler.sendMessage(message);

	}
}
