/*
 * Reads the user's stored columns and wraps each one in a UserInfo, in the order stored. The id
 * goes in twice: once as the numeric id and once as text in username.
 */
package com.evvavo.topnewgrid;

import android.content.Context;

import com.evvavo.column.ColumnInfo;
import com.evvavo.model.UserInfo;
import com.evvavo.util.LocalDataCache;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 用户栏目：每个栏目转成 UserInfo，headImg 为栏目名，username 为栏目 id
 */
public class ColumnStore {

	public static ArrayList<UserInfo> getColumns(Context context) {
		ArrayList<UserInfo> list = new ArrayList<UserInfo>();
		Vector<ColumnInfo> columns = LocalDataCache.getUserColumns(context);
		// No stored columns gives an empty list, not null.
		if (columns != null) {
			for (ColumnInfo column : columns) {
				UserInfo info = new UserInfo();
				info.setId(column.id);
				info.setHeadImg(column.title);
				info.setUsername(String.valueOf(column.id));
				list.add(info);
			}
		}
		return list;
	}
}
