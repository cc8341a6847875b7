/*
 * Callback for a push tag or alias request. Result code 0 writes the current push-enabled flag
 * back through LocalDataCache, and any other code leaves the stored settings untouched.
 */
package com.torvevia.muddywater;

import cn.jpush.android.api.TagAliasCallback;

import com.evvavo.util.LocalDataCache;

import java.util.Set;

 class TagAliasResultCallback implements TagAliasCallback {
	final Welcome welcome;

	TagAliasResultCallback(Welcome welcome) {
	    this.welcome = welcome;
	}
	    
	public void gotResult(int resultCode, String string, Set<String> set) {
		if (resultCode == 0 ) {
			LocalDataCache.savePushEnabled(welcome.context, LocalDataCache.isPushEnabled(welcome.context));
		}
	}
}
