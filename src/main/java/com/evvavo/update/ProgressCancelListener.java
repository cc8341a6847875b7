/*
 * Cancel button of the download dialog: it closes the dialog, sets dismissed, and finishes the
 * activity when the update is forced.
 */
package com.evvavo.update;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnClickListener {
	final UpdateDialog owner;

	ProgressCancelListener(UpdateDialog owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.dismissed = true;
		if (owner.forceUpdate.contains("1")) {
			owner.activity.finish();
		}
	}
}
