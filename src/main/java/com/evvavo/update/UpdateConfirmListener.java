/*
 * Confirm button of the update prompt: it closes the prompt, then opens the progress dialog, which
 * starts the download.
 */
package com.evvavo.update;

import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final UpdateDialog owner;

	UpdateConfirmListener(UpdateDialog owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.showProgressDialog();
	}
}
