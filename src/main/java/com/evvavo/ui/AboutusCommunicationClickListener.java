/*
 * Opens CommunicationActivity on click and passes the about page's current count as the "count"
 * extra.
 */
package com.evvavo.ui;

import android.content.Intent;
import android.view.View;

class AboutusCommunicationClickListener implements View.OnClickListener {

	final AboutusActivity activity;

	AboutusCommunicationClickListener(AboutusActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
		Intent intent = new Intent(this.activity,
				CommunicationActivity.class);
		// Reads count at click time, so it holds the background count thread's result only if that
		// thread has already finished.
		intent.putExtra("count", this.activity.count);
		// Started for a result with request code 1, so the about activity's result handling has to
		// check that same code.
		this.activity.startActivityForResult(intent, 1);
	}
}
