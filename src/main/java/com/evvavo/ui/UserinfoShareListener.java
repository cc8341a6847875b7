/*
 * Share result listener for the user info screen whose error, completion and cancel callbacks are
 * all empty, so no share outcome triggers any response.
 */
package com.evvavo.ui;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class UserinfoShareListener implements PlatformActionListener {
	
	final UserinfoActivity activity;

	UserinfoShareListener(UserinfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		
	}

	@Override
	public void onCancel(Platform platform, int action) {
		
	}
	
}
