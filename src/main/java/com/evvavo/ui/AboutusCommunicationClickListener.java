package com.evvavo.ui;

import android.content.Intent;
import android.view.View;

class AboutusCommunicationClickListener implements View.OnClickListener {

	final AboutusActivity activity;

	AboutusCommunicationClickListener(AboutusActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View paramView) {
		Intent localIntent = new Intent(this.activity,
				CommunicationActivity.class);
		// Passes the fetched feedback count along. Request code 1 lets AboutusActivity recognise
		// the result.
		localIntent.putExtra("count", this.activity.count);
		this.activity.startActivityForResult(localIntent, 1);
	}
}
