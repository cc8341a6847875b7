/*
 * After every edit, shows how many of 300 characters remain. The send button is enabled, with its
 * active background, only when the text has a character other than a space or a newline.
 */
package com.evvavo.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.torvevia.muddywater.R;

class CommunicationTextWatcher implements TextWatcher {
	final CommunicationActivity activity;

	CommunicationTextWatcher(CommunicationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// For example, 40 typed characters show 260/300.
		activity.word_count.setText((300 - s.toString().length()) + "/" + 300);
		// A text holding only spaces and newlines, such as two spaces, disables the button and
		// gives it the disabled background.
		if (s.toString() == null
				|| s.toString().replace(" ", "").replace("\n", "")
						.equals("")) {
			activity.sendbut.setEnabled(false);
			activity.sendbut.setBackgroundResource(R.drawable.button_disable);
		} else {
			activity.sendbut.setEnabled(true);
			activity.sendbut.setBackgroundResource(R.drawable.btn_sell_bg);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
};
