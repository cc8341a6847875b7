/*
 * Share result callback for the push details screen that reacts only to success, with a short
 * toast; cancel and error do nothing.
 */
package com.evvavo.ui;

import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class PushShareListener implements PlatformActionListener {
	
	final PushNewsDetailsActivity activity;

	PushShareListener(PushNewsDetailsActivity newsDetailsActivity) {
		this.activity = newsDetailsActivity;
	}
	
	public void onCancel(Platform platform, int action) {
		
	}

	public void onComplete(Platform platform, int action,
			HashMap<String, Object> map) {
		// Shows a fixed success message through the activity context for the short duration.
		Toast.makeText(activity.context, "分享成功", Toast.LENGTH_SHORT)
			.show();
	}

	public void onError(Platform platform, int action, Throwable throwable) {
		
	}
	
}
