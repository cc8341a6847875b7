/*
 * Registers a user from a third-party platform account off the UI thread, using the platform's
 * stored user id, name and icon. It reports 16 for a "0" result, or 17 with the returned text.
 */
package com.evvavo.ui;

import android.os.Message;

import cn.sharesdk.framework.Platform;

import com.evvavo.config.ApiClient;

class ThirdPartyLoginThread extends Thread {

	private final Platform platform;
	final LoginActivity activity;

	ThirdPartyLoginThread(LoginActivity loginActivity, Platform platform) {
		this.activity = loginActivity;
		this.platform = platform;
	}
	
	public void run() {
		// The password is passed empty, and logintype comes from the activity.
		String str = ApiClient.register(this.activity.context,
				String.valueOf(platform.getDb().getUserId()),
				platform.getDb().getUserName(), platform.getDb()
						.getUserIcon(), "0", "", this.activity.logintype);
		// Same result contract as the password login: "0" is success, and any other text is passed
		// on as the failure message.
		if (str.equals("0")) {
			this.activity.handler.sendEmptyMessage(16);
		} else {
			Message message = new Message();
			message.obj = str;
			message.what = 17;
			this.activity.handler.sendMessage(message);
		}
	}
}
