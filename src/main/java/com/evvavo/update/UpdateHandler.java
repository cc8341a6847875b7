/*
 * Performs the UI steps for update messages. Code 0 with arg1 0 shows the prompt, 1 moves the
 * progress bar, 2 installs the file at the given path, 3 toasts "latest" only when toastOnLatest
 * is non-zero, and 10 toasts a download failure. Other codes are ignored.
 */
package com.evvavo.update;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torvevia.muddywater.R;

class UpdateHandler extends Handler {
	final UpdateDialog owner;

	UpdateHandler(UpdateDialog owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:// 检测到升级
			if (msg.arg1 == 0)
				owner.showUpdateDialog();
			break;

		case 1:
			owner.progressBar.setProgress(owner.progress);
			break;

		case 2:
			if (msg.obj != null) {
				owner.installApk(msg.obj.toString());
			}
			break;

		case 3:// 更新检测
			if (owner.toastOnLatest != 0) {
				Toast.makeText(owner.activity, owner.activity.getResources().getString(R.string.update_detect_latest), Toast.LENGTH_SHORT).show();
			}
			break;

		case 10:// 升级文件下载不完整!
			Toast.makeText(owner.activity, owner.activity.getResources().getString(R.string.download_not_complete), Toast.LENGTH_LONG).show();
			break;
		}
	}

}
