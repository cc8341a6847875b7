/*
 * Checks the server for a newer app version on its own thread, which the constructor starts at
 * once. It posts the version code with flag "1". When res contains "1", it copies version,
 * download path, notes and force flag into the UpdateDialog fields and sends message 0 to show the
 * prompt. A res of exactly "0" sends message 3. Any exception is printed and no message is sent.
 */
package com.evvavo.update;

import android.os.Message;
import android.text.TextUtils;

import com.evvavo.config.ApiClient;
import com.evvavo.util.AppInfo;

import java.util.HashMap;

import org.json.JSONObject;

class CheckUpdateTask implements Runnable {
	final UpdateDialog owner;

	/**
	 * 构造函数，创建后立即在新线程中检查更新
	 * 
	 * @param owner
	 *            更新对话框
	 */
	public CheckUpdateTask(UpdateDialog owner) {
		this.owner = owner;
		new Thread(this).start();
	}

	public void run() {
		try {
			HashMap params = new HashMap();
			params.put("version", AppInfo.getVersionCode(owner.activity) + "");
			params.put("flag", "1");
			String httpResult = ApiClient.postFormSafely("http://m.newsapp.example/app/system/client_update", params);
			if (!TextUtils.isEmpty(httpResult)) {
				JSONObject push_json = new JSONObject(httpResult);
				if (push_json.has("res")) {
					String state = push_json.getString("res");
					// contains is used, so any res holding the character "1", such as "1" or "10",
					// counts as an update.
					if (!TextUtils.isEmpty(state) && state.contains("1")) {
						if (push_json.has("version")) {
							owner.latestVersion = push_json.getString("version");
							// A version string containing "null" is treated as absent.
							if (owner.latestVersion != null && owner.latestVersion.contains("null")) {
								owner.latestVersion = null;
							}
						}
						if (push_json.has("download_url")) {
							owner.downloadUrl = push_json.getString("download_url");
							// The server returns a path, which is prefixed here with the server
							// host.
							owner.downloadUrl = "http://m.newsapp.example" + owner.downloadUrl;
						}
						if (push_json.has("content")) {
							owner.updateContent = push_json.getString("content");
							if (owner.updateContent == null) {
								owner.updateContent = "";
							}
						}
						// Stored as "1" or "0" because UpdateDialog and its listeners test it with
						// contains.
						if (push_json.has("forceUpdate")) {
							if (push_json.getBoolean("forceUpdate")) {
								owner.forceUpdate = "1";
							} else {
								owner.forceUpdate = "0";
							}
						}
						Message msg = new Message();
						msg.what = 0;
						msg.arg1 = 0;
						owner.handler.sendMessage(msg);
					}else if(state.equals("0")){
						owner.handler.sendEmptyMessage(3);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
