/*
 * Closes the channel screen when its close view is clicked, by finishing the activity.
 */
package com.evvavo.ui;

import android.view.View;

class ChannelCloseListener implements View.OnClickListener {

	final ChannelActivity activity;

	ChannelCloseListener(ChannelActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.finish();
	}

}
