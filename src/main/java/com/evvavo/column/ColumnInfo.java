/*
 * Fetches the news column list from the server, stores it in LocalDataCache, and splits it into
 * the user's chosen columns and the remaining ones. getColumnList parses the reply into ColumnInfo
 * objects. On first use it seeds the user's columns with the leading entries; otherwise it
 * reconciles the saved ones by id and title. It then saves what is left as the full-column list.
 */
package com.evvavo.column;

import android.content.Context;

import com.evvavo.config.ApiClient;
import com.evvavo.json.InstanceableJson;
import com.evvavo.util.LocalDataCache;

import java.util.HashMap;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ColumnInfo extends InstanceableJson{
	public int id;
	public String title;
	public int pk;
	
	public ColumnInfo(JSONObject obj) {
		super(obj);
	}
	
	/**
	 * Returns true only when the reply parses and its res field is "0". A null reply, the literal
	 * text "null", another res value or a JSONException all return false before anything is
	 * cached.
	 */
	public static boolean getColumnList(Context context, HashMap params) {
		Vector<ColumnInfo> columns = new Vector<ColumnInfo>();
		String respond = ApiClient.postFormSafely("http://m.newsapp.example/app/infos/leftcolumn?page=1&rows=30", params);
		if (respond != null && !respond.equals("null")) {
			JSONObject jsobj;
			try {
				jsobj = new JSONObject(respond);
				if(jsobj.getString("res").equals("0"))
				{
					JSONArray arrays = jsobj.getJSONArray("column_rows");
					for (int i = 0; i < arrays.length(); i++) {
						ColumnInfo column = new ColumnInfo(arrays.getJSONObject(i));
						columns.add(column);
					}
					// The complete list is saved before the user's columns are read, and the final
					// save below overwrites it with only the columns not picked.
					LocalDataCache.saveAllColumn(context, LocalDataCache.buildColumnJson(context, columns));
					//设置用户选中初始分类标签
					Vector<ColumnInfo> userColumns = LocalDataCache.getUserColumns(context);
					Vector<ColumnInfo> temp = new Vector<ColumnInfo>();
					// On first use the first min(6, size) columns become the user's. For example,
					// 10 columns give 6 chosen and 4 left, while 4 columns give all 4 chosen and
					// an empty remainder.
					if (userColumns == null || userColumns.size() == 0) {
						Vector<ColumnInfo> topColum = new Vector<ColumnInfo>();
						int length;
						if(columns.size() > 6){
							length = 6;
						}else{
							length = columns.size();
						}
						for (int i = 0; i < length; i++) {
							topColum.add(columns.get(i));
						}
						// The chosen columns are taken out here, so temp stays empty on this
						// branch and removeAll below removes nothing.
						for(ColumnInfo column:topColum){
							columns.remove(column);
						}
						LocalDataCache.saveUserColumn(context, LocalDataCache.buildColumnJson(context, topColum));
					}
					//更新用户分类标签
					else if (userColumns!=null && columns!=null) {
						// A server column with a saved user column's id is dropped from the
						// remaining list. One with the same title but a new id replaces that entry
						// in the saved user columns, and is dropped from the remaining list too.
						for (int i = 0; i < userColumns.size(); i++) {
							ColumnInfo userColumn = userColumns.get(i);
							// userColumn keeps the entry read before this loop, so after a
							// replacement the later server columns are still compared with the old
							// id and title.
							for (ColumnInfo column : columns) {
								if(column.id == userColumn.id ){
									temp.add(column);
								}else if(column.title.equals(userColumn.title) && column.id != userColumn.id){
									userColumns.set(i, column);
									temp.add(column);
								}
							}
						}
						LocalDataCache.saveUserColumn(context, LocalDataCache.buildColumnJson(context, userColumns));
					}
					columns.removeAll(temp);
					LocalDataCache.saveAllColumn(context, LocalDataCache.buildColumnJson(context, columns));
					return true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
}
