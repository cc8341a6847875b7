/*
 * Dialog button handler for the user info screen that only cancels the dialog and changes nothing
 * else.
 */
package com.evvavo.ui;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	final UserinfoActivity activity;

	CancelDialogListener(UserinfoActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
