/*
 * For messages whose what matches the activity's update_count, writes the activity's current count
 * into its count_view as text.
 */
package com.evvavo.ui;

import android.os.Handler;
import android.os.Message;

class AboutusHandler extends Handler {

	final AboutusActivity activity;

	AboutusHandler(AboutusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == activity.update_count) {
			activity.count_view.setText(activity.count + "");
		}
	}

}
