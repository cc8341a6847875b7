/*
 * Confirm button of the clear-cache dialog: it wipes the saved collected news, then the shared
 * image loader's cache, then the activity's web data.
 */
package com.evvavo.ui;

import android.content.DialogInterface;

import com.evvavo.util.LocalDataCache;
import com.torvevia.muddywater.Welcome;

class ClearCacheConfirmListener implements DialogInterface.OnClickListener {

	final UserinfoActivity activity;

	ClearCacheConfirmListener(UserinfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// All three steps run one after another in this dialog callback; none of them is retried
		// if an earlier one fails.
		LocalDataCache.clearCollect(this.activity);
		Welcome.imageloader.clearCache();
		this.activity.delWebData(this.activity);
	}
}
