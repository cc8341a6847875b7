/*
 * When the back key is first pressed (repeat count 0) on the update prompt, the owning activity is
 * finished. Returning false leaves the key for the dialog's own handling too.
 */
package com.evvavo.update;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
	final UpdateDialog owner;

	BackKeyListener(UpdateDialog owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			owner.activity.finish();
		}
		return false;
	}

}
