/*
 * Negative button of the update prompt, offered only for optional updates; it just closes the
 * prompt.
 */
package com.evvavo.update;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {
	final UpdateDialog owner;

	UpdateCancelListener(UpdateDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
