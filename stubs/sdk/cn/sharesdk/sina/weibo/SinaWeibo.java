/* Stand-in for the share/sign-in SDK's Weibo platform. */
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
	public static final String NAME = "SinaWeibo";

	public String getName() {
		return NAME;
	}

	public int getSortId() {
		return 5;
	}
}
