/*
 * Adjusts a one-key share before it is sent, based on the first selected platform's sort id: 2
 * sets the title to the share text, and 5 sets the text to the share text followed by the URL.
 */
package com.evvavo.ui;

import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.PlatformListFakeActivity.OnShareButtonClickListener;

import java.util.List;

class PushShareButtonClickListener implements OnShareButtonClickListener {

	final PushNewsDetailsActivity activity;
	private final OnekeyShare share;

	PushShareButtonClickListener(PushNewsDetailsActivity newsDetailsActivity,OnekeyShare share) {
		this.activity = newsDetailsActivity;
		this.share = share;
	}

	public void onClick(View view, List platforms) {
		// Only the first platform is inspected; a null or empty list changes nothing.
		if ((platforms != null) && (platforms.size() > 0)
				&& (((Platform) platforms.get(0)).getSortId() == 2)) {
			this.share.setTitle(activity.shareTxt);
		}
		if ((platforms != null) && (platforms.size() > 0)
				&& (((Platform) platforms.get(0)).getSortId() == 5)) {
			// Joined without a separator; for example, text "Read" and url "u" give "Readu".
			this.share.setText(activity.shareTxt + activity.url);
		}
	}
}
