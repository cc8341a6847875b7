/*
 * Plain holder for the stored login: getLoginUser fills all four fields from the login
 * preferences, and returns null instead of an instance when the login id is empty or -1.
 */
package com.evvavo.util;

public class UserInfo {

   private String uid;
   private String loginId;
   private String userName;
   private String userIcon;
   
   public String getUid() {
		return uid;
	}
	/** The server's user id, the same value as getUid. */
	public String getUserId() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getUserName() {
		return userName;
	}
	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}
	public String getUserIcon() {
		return userIcon;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}
}
