/*
 * Fetches one page of feed items off the UI thread. It sets isRefreshdata, fills activity.params
 * with feedType 1, the current page and a fixed 20 rows, calls CommunicationItem.getList, and
 * posts the result to the handler as LOADDATA.
 */
package com.evvavo.ui;

import android.os.Message;

import com.evvavo.json.CommunicationItem;

import java.util.HashMap;

class CommunicationLoadThread extends Thread {
	final CommunicationActivity activity;

	CommunicationLoadThread(CommunicationActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.isRefreshdata = true;
		activity.params = new HashMap<String, String>();
		activity.params.put("feedType", 1 + "");
		activity.params.put("page", activity.page + "");
		activity.params.put("rows", 20 + "");
		Message msg = new Message();
		msg.obj = CommunicationItem.getList(activity.params);
		msg.what = activity.LOADDATA;
		activity.handler.sendMessage(msg);
	}
}
