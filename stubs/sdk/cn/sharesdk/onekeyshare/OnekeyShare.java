/*
 * Stand-in for the share SDK's one-key share UI (the outside share services are not rebuilt).
 * show lists the platforms; the one the user picks goes to the share-button listener, then the
 * collected content goes, as ShareParams, to the customize callback and to an edit page that shows
 * it; sending there reports onComplete to the callback, cancelling reports onCancel.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.ArrayList;
import java.util.List;

public class OnekeyShare {

	private final Platform.ShareParams params = new Platform.ShareParams();
	private PlatformActionListener callback;
	private PlatformListFakeActivity.OnShareButtonClickListener buttonListener;
	private ShareContentCustomizeCallback customizeCallback;

	public void setTitle(String title) {
		params.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		params.titleUrl = titleUrl;
	}

	public void setText(String text) {
		params.text = text;
	}

	public void setUrl(String url) {
		params.url = url;
	}

	public void setImageUrl(String imageUrl) {
		params.imageUrl = imageUrl;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void setOnShareButtonClickListener(PlatformListFakeActivity.OnShareButtonClickListener listener) {
		buttonListener = listener;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		customizeCallback = callback;
	}

	public void show(final Context context) {
		final Platform[] platforms = ShareSDK.getPlatformList();
		String[] names = new String[platforms.length];
		for (int i = 0; i < platforms.length; i++) {
			names[i] = platforms[i].getName();
		}
		new AlertDialog.Builder(context).setTitle("分享到").setItems(names, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				share(context, platforms[which]);
			}
		}).show();
	}

	private void share(Context context, final Platform platform) {
		List<Object> checked = new ArrayList<Object>();
		checked.add(platform);
		if (buttonListener != null) {
			buttonListener.onClick(null, checked);
		}
		if (customizeCallback != null) {
			customizeCallback.onShare(platform, params);
		}
		new AlertDialog.Builder(context).setTitle(params.title)
				.setMessage(params.text + "\n" + params.url + "\n" + params.imageUrl)
				.setPositiveButton("分享", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (callback != null) {
							callback.onComplete(platform, Platform.ACTION_SHARE, null);
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (callback != null) {
							callback.onCancel(platform, Platform.ACTION_SHARE);
						}
					}
				}).show();
	}
}
