/* Stand-in for the share/sign-in SDK's entry point: one Platform object per platform name. */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.LinkedHashMap;
import java.util.Map;

public class ShareSDK {

	private static final Map<String, Platform> PLATFORMS = new LinkedHashMap<String, Platform>();

	static {
		PLATFORMS.put(SinaWeibo.NAME, new SinaWeibo());
		PLATFORMS.put(Wechat.NAME, new Wechat());
	}

	/**
	 * Does nothing in this stub, whereas ShareSDK's initSDK sets up the SDK before platforms are
	 * used.
	 */
	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(String name) {
		return PLATFORMS.get(name);
	}

	public static Platform getPlatform(Context context, String name) {
		return getPlatform(name);
	}

	public static Platform[] getPlatformList() {
		return PLATFORMS.values().toArray(new Platform[0]);
	}
}
