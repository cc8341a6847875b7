/*
 * Downloads the update package to a "download" folder on external storage, but only when a URL is
 * set and storage is mounted. Each chunk read updates the progress and sends message 1. A complete
 * file sends message 2 with its path, and an I/O or URL error sends message 10.
 */
package com.evvavo.update;

import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadThread extends Thread {
	final UpdateDialog owner;

	DownloadThread(UpdateDialog owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (!TextUtils.isEmpty(owner.downloadUrl)) {
			HttpURLConnection conn = null;
			FileOutputStream fos = null;
			try {
				String sdCardDir = null;
				int total = 0;
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					sdCardDir = Environment.getExternalStorageDirectory() + "/";// 存放目录
					if (owner.downloadUrl == null) {
						return;
					}
					owner.downloadDir = sdCardDir + "download";
					// A URL that does not end in ".apk" or lacks the expected host is replaced by
					// a fixed fallback address.
					if (!owner.downloadUrl.endsWith(".apk") || owner.downloadUrl.indexOf("newsapp.example") == -1) {
						owner.downloadUrl = "http://openbox.mobilem.360.cn/index/d/sid/APP_ID";
					}
					URL url = new URL(owner.downloadUrl);
					conn = (HttpURLConnection) url.openConnection();
					conn.setRequestMethod("GET");
					conn.setConnectTimeout(5000);
					int max = conn.getContentLength();
					// The last path segment plus ".apk"; for example, ".../news.apk" is saved as
					// "news.apk.apk".
					String fileName = owner.downloadUrl.substring(owner.downloadUrl.lastIndexOf("/") + 1);
					fileName = fileName + ".apk";
					File dir = new File(owner.downloadDir);
					if (!dir.exists()) {
						dir.mkdir();
					}
					File file = new File(owner.downloadDir, fileName);
					if (conn.getResponseCode() == 200) {
						InputStream is = conn.getInputStream();
						if (is != null) {
							fos = new FileOutputStream(file);
							byte[] buf = new byte[1024];
							int ch;
							while (true) {
								ch = is.read(buf);
								if (ch == -1) {
									break;
								}
								total += ch;
								// Percent of the declared length; for example, 512000 of 1024000
								// bytes gives 50.
								owner.progress = (int) ((((float) total / (float) max)) * 100);
								owner.handler.sendEmptyMessage(1);
								fos.write(buf, 0, ch);
							}
							fos.close();
							fos.flush();
						}
						is.close();
						// Only an exact match with the declared length triggers install, so an
						// unknown length (-1) never does.
						if (total == max) {
							Message msg = new Message();
							msg.what = 2;

							msg.obj = file.getPath();
							owner.handler.sendMessage(msg);
						}
					}
				}
			} catch (MalformedURLException e) {
				owner.handler.sendEmptyMessage(10);
				e.printStackTrace();
			} catch (IOException e) {
				owner.handler.sendEmptyMessage(10);
				e.printStackTrace();
			} finally {
				// A failed read or write still releases the file and the connection.
				try {
					if (fos != null) {
						fos.close();
					}
				} catch (IOException e) {
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
			// Reached after success, failure or unmounted storage, so the progress dialog always
			// closes once the attempt ends.
			owner.progressDialog.dismiss();
		}
	}
};
