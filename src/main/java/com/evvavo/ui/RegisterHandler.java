/*
 * Receives registration results on the handler's looper. It dismisses the progress dialog first,
 * then on 16 returns result 1 and closes the screen, and on 17 shows the server's text or a
 * default failure message.
 */
package com.evvavo.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torvevia.muddywater.R;

/**
 * 注册处理器
 */
class RegisterHandler extends Handler {
	
	private final RegisterActivity activity;

	RegisterHandler(RegisterActivity activity) {
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		
		super.handleMessage(msg);
		
		// Dismissed before the switch, so the dialog is hidden for any code, including unknown
		// ones.
		if (activity.dialog != null) {
			activity.dialog.dismiss();
		}
		
		switch (msg.what) {

		case 16:
			Intent intent = new Intent(activity.context, LoginActivity.class);
			// Result code 1, with an intent naming LoginActivity, is returned to the caller before
			// the screen finishes.
			activity.setResult(1, intent);
			activity.finish();
			break;
		case 17:
			// A null obj falls through to the localized default failure message.
			if (msg.obj != null) {
				Toast.makeText(activity.context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			}
			Toast.makeText(activity.context, R.string.register_failure_text, Toast.LENGTH_SHORT).show();
			break;
		}
		
	}
	
}
