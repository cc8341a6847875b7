/*
 * Stand-in for the share/sign-in SDK's Platform (the outside sign-in service is not rebuilt).
 * showUser signs in a stand-in account of this platform at once and reports its user info to the
 * listener; removeAccount forgets it.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {

	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	public abstract String getName();

	public abstract int getSortId();

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener l) {
		listener = l;
	}

	public void SSOSetting(boolean disableSSO) {
	}

	public void showUser(String account) {
		db.userId = String.valueOf(getSortId() * 10000 + 1);
		db.userName = getName() + "用户";
		db.userIcon = "http://www.portal.example/app/user_icon.png";
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("id", db.userId);
		res.put("nickname", db.userName);
		res.put("avatar", db.userIcon);
		if (listener != null) {
			listener.onComplete(this, ACTION_USER_INFOR, res);
		}
	}

	public void removeAccount() {
		db.userId = null;
		db.userName = null;
		db.userIcon = null;
	}

	/** What a share sends: the fields that OnekeyShare collects. */
	public static class ShareParams {
		public String title;
		public String titleUrl;
		public String text;
		public String url;
		public String imageUrl;
	}
}
