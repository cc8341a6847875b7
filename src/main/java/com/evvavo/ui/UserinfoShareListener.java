package com.evvavo.ui;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * All share callbacks are empty, so share results never reach this screen.
 */
class UserinfoShareListener implements PlatformActionListener {
	
	final UserinfoActivity activity;

	UserinfoShareListener(UserinfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		
	}

	@Override
	public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
		
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {
		
	}
	
}
