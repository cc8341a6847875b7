/*
 * For message 1, refreshes the collected news list and saves the current newsData to the local
 * cache on the handler's looper thread.
 */
package com.evvavo.ui;

import android.os.Handler;
import android.os.Message;

import com.evvavo.util.LocalDataCache;

class CollectHandler extends Handler {
	
	final CollectActivity activity;
	
	CollectHandler(CollectActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		
		super.handleMessage(msg);
		// Any other message code is ignored, and saving happens only together with the list
		// refresh.
		if (msg.what == 1) {
			activity.sNewsAdapter.notifyDataSetChanged();
			LocalDataCache.saveCollectList(activity.context,
					activity.newsData);
		}
		
	}
	
}
