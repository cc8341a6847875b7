/*
 * On any message, restarts the list from page 1: it shows the list's refresh indicator, reloads
 * with the message code as the media id string, and resets the gallery position to 0.
 */
package com.evvavo.fragment;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final NewsFragment owner;
	
	RefreshHandler(NewsFragment owner) {
		this.owner = owner;
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		owner.page = 1;
		owner.isRefreshdata = true;
		if (owner.sListView != null) {
			owner.sListView.startRefresh();
		}
		owner.loadData(owner.page, false, msg.what + "");
		owner.current = 0;
	}

};
