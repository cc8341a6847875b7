/*
 * Share callback for the news details screen whose three methods are empty, so cancel, completion
 * and error from a platform produce no visible result.
 */
package com.evvavo.ui;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class NoopShareListener implements PlatformActionListener {
	
	final NewsDetailsActivity activity;

	NoopShareListener(NewsDetailsActivity newsDetailsActivity) {
		this.activity = newsDetailsActivity;
	}
	
	public void onCancel(Platform platform, int action) {
		
	}

	public void onComplete(Platform platform, int action,
			HashMap<String, Object> map) {
		
	}

	public void onError(Platform platform, int action, Throwable throwable) {
		
	}
	
}
