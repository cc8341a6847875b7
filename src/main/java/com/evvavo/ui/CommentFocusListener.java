/*
 * When the comment box gains focus, it opens the login layout if no user is set (uitem is null).
 * Otherwise it shows the button row and grows the editor to five lines. Losing focus changes
 * nothing.
 */
package com.evvavo.ui;

import android.view.View;

class CommentFocusListener implements View.OnFocusChangeListener {
	final CommentActivity activity;

	CommentFocusListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean openfocus) {
		if (openfocus) {
			if (activity.uitem == null) {
				activity.openLoginLayout();
			} else {
				activity.butlayout.setVisibility(View.VISIBLE);
				activity.editComment.setLines(5);
			}
		}
	}
}
