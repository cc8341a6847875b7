/*
 * When the message box gains focus, it opens the login layout if uitem is null. Otherwise it grows
 * the editor to five lines and shows the button row. Losing focus changes nothing.
 */
package com.evvavo.ui;

import android.view.View;

class CommunicationFocusListener implements View.OnFocusChangeListener {
	final CommunicationActivity activity;

	CommunicationFocusListener(CommunicationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean focus) {
		if (focus) {
			if (activity.uitem == null) {
				activity.openLoginLayout();
			} else {
				activity.editComment.setLines(5);
				activity.butlayout.setVisibility(View.VISIBLE);
			}
		}
	}
}
