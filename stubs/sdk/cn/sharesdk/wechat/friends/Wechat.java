/* Stand-in for the share/sign-in SDK's WeChat platform. */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
	public static final String NAME = "Wechat";

	public String getName() {
		return NAME;
	}

	public int getSortId() {
		return 2;
	}
}
