/*
 * Share customization hook for the user info screen; onShare leaves the share parameters
 * untouched, so every platform gets the default content.
 */
package com.evvavo.ui;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

class UserinfoShareCallback implements ShareContentCustomizeCallback {

	final UserinfoActivity activity;

	UserinfoShareCallback(UserinfoActivity activity) {
		this.activity = activity;
	}

	public void onShare(Platform platform, ShareParams params) {
	}
}
