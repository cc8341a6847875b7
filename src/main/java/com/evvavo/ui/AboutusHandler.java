package com.evvavo.ui;

import android.os.Handler;
import android.os.Message;

class AboutusHandler extends Handler {

	final AboutusActivity ACTIVITY;

	AboutusHandler(AboutusActivity activity) {
		ACTIVITY = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Refreshes the count label only for the message code equal to the activity's
		// update_count.
		if (msg.what == ACTIVITY.update_count) {
			ACTIVITY.count_view.setText(ACTIVITY.count + "");
		}
	}

}
