/*
 * Submits the registration form off the UI thread and sends 16 to the register handler on a "0"
 * result, otherwise 17 carrying the returned text.
 */
package com.evvavo.ui;

import android.os.Message;

import com.evvavo.config.ApiClient;

/**
 * 注册线程
 */
class RegisterThread extends Thread {
	
	final RegisterActivity activity;
	
	RegisterThread(RegisterActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		// Takes email, name and password from the form fields, with an empty icon, "0" and type 3
		// fixed for this form.
		String result = ApiClient.register(
				activity.context, activity.mEmail.getText().toString(),
				activity.mName.getText().toString(), "",
				"0", activity.mPwd.getText().toString(), 3);
		if (result.equals("0")) {
			activity.handler.sendEmptyMessage(16);
		} else {
			Message message = new Message();
			message.obj = result;
			message.what = 17;
			activity.handler.sendMessage(message);
		}
		
	}
	
}
