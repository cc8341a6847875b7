/*
 * Reports the push setting to the server off the caller's thread: savePushEnabled submits an
 * instance to an executor, and run posts AppInfo.getImei's value and pushModel 1 or 0 as form
 * fields.
 */
package com.evvavo.util;

import android.content.Context;

import com.evvavo.config.ApiClient;

import java.util.HashMap;

class PushModelUpdater extends Thread {

	private final Context context;

	private final boolean pushEnabled;

	PushModelUpdater(Context context, boolean enabled) {
		this.context = context;
		this.pushEnabled = enabled;
	}

	@Override
	public void run() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("imei",  AppInfo.getImei(context));
		params.put("pushModel", (pushEnabled ? 1 : 0) + "");
		ApiClient.postFormSafely("http://m.newsportal.example/portal/infos/updatePushModel", params);
	}

}
