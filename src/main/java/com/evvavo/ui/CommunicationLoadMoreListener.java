/*
 * Forwards a click on the load-more view to CommunicationActivity.loadMore.
 */
package com.evvavo.ui;

import android.view.View;

class CommunicationLoadMoreListener implements View.OnClickListener {
	final CommunicationActivity activity;

	CommunicationLoadMoreListener(CommunicationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadMore();
	}
}
