/*
 * Plain holder for a user's ID, nickname and avatar. Its fields are public, and id has a setter
 * but no getter.
 */
package com.evvavo.model;

/**
 * 用户信息类
 */
public class UserInfo {
	
	public Integer id;				// 用户ID
	public String username;			// 用户名昵称
	public String headImg;			// 用户头像
	
	public UserInfo() {
	}
	
	public String getUsername() {
		return this.username;
	}
	
	public void setId(Integer i){
		id = i;
	}
	
	public void setUsername(String username) {
		this.username = username;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
}
