/*
 * Performs an account login off the UI thread and reports the outcome to the login activity's
 * handler: 16 when the API returns "0", otherwise 17 with the returned text as the message object.
 */
package com.evvavo.ui;

import android.os.Message;

import java.util.HashMap;

import com.evvavo.config.ApiClient;

class LoginThread extends Thread {

	private final String password;
	private final String userId;
	final LoginActivity activity;

	LoginThread(LoginActivity loginActivity, String userId, String password) {
		this.activity = loginActivity;
		this.userId=userId;
		this.password=password;
	}

	public void run() {
		HashMap paramsMap = new HashMap();
		paramsMap.put("userId", this.userId);
		paramsMap.put("password", this.password);
		// A blocking network call, which is why it runs in this thread instead of on the UI
		// thread.
		String msg = ApiClient.login(this.activity.context, paramsMap);
		// Any result other than "0" counts as failure and is forwarded unchanged in message.obj.
		if (msg.equals("0")) {
			this.activity.handler.sendEmptyMessage(16);
		} else {
			Message message = new Message();
			message.what = 17;
			message.obj = msg;
			this.activity.handler.sendMessage(message);
		}
	}
}
