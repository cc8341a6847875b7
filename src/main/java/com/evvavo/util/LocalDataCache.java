/*
 * Persists the app's small local state in private SharedPreferences files, one per kind: refresh
 * time, start images, login, push flag, column lists, saved news items and clicked ids. List data
 * is stored as a JSON object with res, count and column_rows (sysimage_rows for start images), and
 * the getters parse it back into Vectors of model objects. saveCollectList and addCollect also
 * rebuild MainActivity.collectId from what was just stored. Every write uses commit, so it reaches
 * disk before the method returns.
 */
package com.evvavo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.widget.Toast;

import com.evvavo.column.ColumnInfo;
import com.evvavo.json.NewsItem;
import com.evvavo.json.StartImageItem;
import com.evvavo.ui.TabhostActivity;
import com.torvevia.muddywater.MainActivity;

import java.util.HashMap;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalDataCache {

	
	/**
	 * Stamps the current time as the last refresh; isUpdateExpired counts its 24-hour window from
	 * this value.
	 */
	public static void saveUpdateTime(Context context)
	{
		
		SharedPreferences sp=context.getSharedPreferences("update_time", Context.MODE_PRIVATE);
		Editor editor=sp.edit();
		editor.putLong("time", System.currentTimeMillis());
		editor.commit();
	}
	
	/**
	 * Stores the start-image JSON as given; getStartImages expects a count field and a
	 * sysimage_rows array in it.
	 */
	public static void saveStartImage(Context context, String json)
	{
		SharedPreferences sp=context.getSharedPreferences("start_image", Context.MODE_PRIVATE);
		Editor editor=sp.edit();
		editor.putString("image", json==null?null:json);
		editor.commit();
	}
	
	/**
	 * Writes the four login keys; getLoginUser treats a login as present unless the id key is
	 * empty or -1.
	 */
	public static void saveLogin(Context context, String id, String loginId, String name, String icon)
	{
		SharedPreferences sp=context.getSharedPreferences("login", Context.MODE_PRIVATE);
		Editor editor=sp.edit();
		editor.putString("uid", id);
		editor.putString("id", loginId);
		editor.putString("uname", name);
		editor.putString("uicon", icon);
		editor.commit();
	}
	
	/**
	 * Replaces the entire stored collection with this list, in the envelope getCollectList parses,
	 * then rebuilds MainActivity.collectId from storage so the id map matches; a null list changes
	 * nothing.
	 */
	public static void saveCollectList(Context context, Vector<NewsItem> collectList)
	{
		 if(collectList==null)
			 return;
		 JSONObject jo = new JSONObject();
		 JSONArray ja = new JSONArray();
		 
		 try {
			 
			 for(NewsItem item : collectList)
			 {
				
				 ja.put(collectJson(item));
				 
				
			 }
			 
			 jo.put("res", 0);
			 jo.put("count", collectList.size());
			 jo.put("column_rows", ja);
			 
			 SharedPreferences sp=context.getSharedPreferences("all_collect", Context.MODE_PRIVATE);
			 Editor editor=sp.edit();
			 editor.putString("collect", jo==null?null:jo.toString());
			 editor.commit();
			 
			 MainActivity.collectId = LocalDataCache.getCollectIdMap(context);
			
		 } catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(context, "json 错误", Toast.LENGTH_SHORT).show();
		 }
	}
	
	/** One stored row of the collection, with every field that the list and the details read. */
	private static JSONObject collectJson(NewsItem item) throws JSONException
	{
		JSONObject o = new JSONObject();
		o.put("id", item.id);
		o.put("title", item.title);
		o.put("summary", item.summary);
		o.put("newsUrl", item.newsUrl);
		o.put("url", item.url);
		o.put("author", item.author);
		o.put("createDate", item.createDate);
		o.put("commentCount", item.commentCount);
		o.put("shareUrl", item.shareUrl);
		o.put("authorUrl", item.authorUrl);
		o.put("pk", item.pk);
		return o;
	}
	
	/**
	 * Saves the flag first, then reports it to the server in the background; isPushEnabled reads
	 * false until this has run once.
	 */
	public static void savePushEnabled(Context context, boolean enabled) {

		SharedPreferences sp = context.getSharedPreferences(
				"push", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean("ispush", enabled);
		editor.commit();

		// The updater is handed over as a task, so its run body executes on an executor thread
		// instead of as a started thread.
		TabhostActivity.getExecutor().submit(new PushModelUpdater(context, enabled));

	}
	// 用于移除 本地 缓存数据的 方法
	public static boolean removeCollectByPk(Context context, long pk)
	{
		// Only the first row with a matching pk is removed, and the method returns right away, so
		// the vector is not changed again mid-loop; the rewrite through saveCollectList also
		// refreshes collectId. Returns false when no row matches.
		Vector<NewsItem> collectList = getCollectList(context);
		for(NewsItem item : collectList)
		{
			if(item.pk==pk)
			{
				collectList.remove(item);
				saveCollectList(context, collectList);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Prepends the item via buildCollectJson and stores the result; returns false only if an
	 * exception escapes, and then collectId is not rebuilt.
	 */
	public static boolean addCollect(Context context, NewsItem item , String newCollectIds)
	{
		
		try{
			
			String json=buildCollectJson(context, item, newCollectIds);
			SharedPreferences sp=context.getSharedPreferences("all_collect", Context.MODE_PRIVATE);
			Editor editor=sp.edit();
			editor.putString("collect", json==null?null:json);
			editor.commit();
			MainActivity.collectId = getCollectIdMap(context);
			
			return true;
		}catch(Exception ex)
		{
			
		}
		return false;
	}
	
	
	/**
	 * Builds the collection JSON with newItem as the first row followed by the stored rows,
	 * without writing it; returns an empty string after a JSON error.
	 */
	public static String buildCollectJson(Context context, NewsItem newItem, String colIds){
		
		 Vector<NewsItem> collectList = new Vector<NewsItem>();
	     JSONObject jo = new JSONObject();
		 JSONArray ja = new JSONArray();
		 int count = 0;
		 try {
					 // the new item goes first
					 if(newItem != null)
					 {
							 ja.put(collectJson(newItem));
							 
							count=1;
					 }
					 
					 
					 // then the stored items, skipping a duplicate of the new one
					 collectList = getCollectList(context);
					 if(collectList!=null){
						 for(NewsItem item : collectList)
						 {
							// A stored row is skipped when it has the new item's title and id, or
							// once the array already holds more than 100 rows, so the result has
							// at most 101 rows.
							if(  
									newItem!=null && newItem.title.equals(item.title) && newItem.id==item.id
									||
									ja.length() > 100 )
							{
								continue;
							}
							else
							{
								 ja.put(collectJson(item));
							}
						 }
					 }
					 
					 jo.put("res", 0);
					 // count is the stored list's size; only when nothing was stored does it fall
					 // back to 1 for a new item, or 0 without one.
					 jo.put("count", collectList.size()==0?count:collectList.size());
					 jo.put("column_rows", ja);
				 
				 return jo.toString();
			 } catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(context, "json 错误", Toast.LENGTH_SHORT).show();
					return "";
			} 
	}
	
	
	/**
	 * Serialises columns into the envelope getUserColumns and getAllColumns parse, keeping id,
	 * title and pk; a null list gives an empty string, which those readers treat as nothing
	 * stored.
	 */
	public static String buildColumnJson(Context context, Vector<ColumnInfo> columnList)
	{
		if(columnList==null)
		 return "";
	     JSONObject jo = new JSONObject();
		 JSONArray ja = new JSONArray();
		 try {
			 
			 for(ColumnInfo item : columnList)
			 {
				 JSONObject o = new JSONObject();
				 o.put("id", item.id);
				 o.put("title", item.title );
				 o.put("pk", item.pk);
				 ja.put(o);
			 }
			 
			 jo.put("res", 0);
			 jo.put("count", columnList.size());
			 jo.put("column_rows", ja);
			 
			 return jo.toString();
		 } catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(context, "json 错误", Toast.LENGTH_SHORT).show();
				return "";
		} 
	}
	
	
	public static void saveUserColumn(Context context, String json)
	{
		SharedPreferences sp=context.getSharedPreferences("user_column", Context.MODE_PRIVATE);
		Editor editor=sp.edit();
		editor.putString("column", json==null?null:json);
		editor.commit();
	}
	
	public static boolean isUpdateExpired(Context context)
	{
		SharedPreferences sp=context.getSharedPreferences("update_time", Context.MODE_PRIVATE);
		long time=sp.getLong("time", 0);
		if(time==0)
			return true;
		
		// One day in milliseconds, 86,400,000: a stamp taken 25 hours ago is expired, one taken 23
		// hours ago is not.
		long millis24=1000*3600*24;
	    if(System.currentTimeMillis()-time>millis24)
	    	return true;
	    else
	    	return false;
	}
	
	
	public static void saveAllColumn(Context context, String json)
	{
		SharedPreferences sp=context.getSharedPreferences("all_column", Context.MODE_PRIVATE);
		Editor editor=sp.edit();
		editor.putString("column", json==null?null:json);
		editor.commit();
	}
	
	public static boolean isPushEnabled(Context context)
	{
		SharedPreferences sp=context.getSharedPreferences("push", Context.MODE_PRIVATE);
		return sp.getBoolean("ispush", false);
	}
	
	/**
	 * Marks the user as logged out by setting id to -1, the value getLoginUser checks; uid and
	 * uname stay stored.
	 */
	public static void clearLogin(Context context)
	{
		SharedPreferences sp=context.getSharedPreferences("login", Context.MODE_PRIVATE);
		Editor editor=sp.edit();
		editor.putString("id", "-1");
		editor.putString("uicon", "");
		editor.commit();
	}
	/**
	 * Stores a raw collection string without touching collectId; null removes the key, so
	 * getCollectList then returns an empty list.
	 */
	public static void saveCollectJson(Context context,String json)
	{
		SharedPreferences sp=context.getSharedPreferences("all_collect", Context.MODE_PRIVATE);
		Editor editor=sp.edit();
		editor.putString("collect", json);
		editor.commit();
	}
	
	public static UserInfo getLoginUser(Context context)
	{
		UserInfo user=new UserInfo();
		SharedPreferences sp=context.getSharedPreferences("login", Context.MODE_PRIVATE);
		// An empty id means no login was ever saved, and -1 is what clearLogin writes; both give a
		// null result.
		if(sp.getString("id", "").equals("-1") || sp.getString("id", "").equals(""))
		{
			user=null;
		}
		else
		{
			user.setLoginId( sp.getString("id", "") );
			user.setUid(sp.getString("uid", "") );
			user.setUserName(sp.getString("uname", "") );
			user.setUserIcon( sp.getString("uicon", "") );
		}
		return user;
	}
	
	public static void addUserClick(Context context, String id)
	{
		String json=getUserClick(context);
		// Each id is stored wrapped in dashes, so the search for -id- matches whole ids only: with
		// -12- stored, adding 2 is not seen as a duplicate.
		if((id==null || id.equals("")) || (json.indexOf("-" + id + "-")!=-1) )
			return;
		SharedPreferences sp=context.getSharedPreferences("user_click", Context.MODE_PRIVATE);
		Editor editor=sp.edit();
		// Newest id goes first: with -7- stored, adding 12 gives -12-,-7-. An empty or literal
		// null string gets no trailing comma.
		json=  "-" + id + "-"+ (   (json==null || json.equals("null") || json.equals(""))     ?""   :  ("," + json)   );
		// At 10000 characters or more the list is cut near its middle at a comma, dropping the
		// oldest ids at the end.
		editor.putString("click", json.length()>=10000?trimToComma(json):json);
		editor.commit();
	}
	
	
	/**
	 * Returns null when no JSON is stored and an empty vector when count is 0; a parse error keeps
	 * the rows read before it.
	 */
	public static Vector<StartImageItem> getStartImages(Context context)
	{
		SharedPreferences sp=context.getSharedPreferences("start_image", Context.MODE_PRIVATE);
		String json=sp.getString("image", "");
		Vector<StartImageItem> imageList=null;
		if(json==null|| json.equals(""))
		{
			
		}
		else
		{
			imageList=new Vector<StartImageItem>();
			try {
				
				JSONObject jsonObject=new JSONObject(json);
				if(jsonObject.getString("count").equals("0"))
				{
					
				}
				else
				{
					JSONArray jsonArray=jsonObject.getJSONArray("sysimage_rows");
					for(int i=0; i<jsonArray.length(); i++)
					{
						imageList.add(new StartImageItem(jsonArray.getJSONObject(i)));
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
		return imageList;
	}

	
	/**
	 * Same parsing as getAllColumns but for the user's chosen columns: null if nothing is stored,
	 * empty if count is 0.
	 */
	public static Vector<ColumnInfo> getUserColumns(Context context)
	{
		SharedPreferences sp=context.getSharedPreferences("user_column", Context.MODE_PRIVATE);
		String json=sp.getString("column", "");
		Vector<ColumnInfo> columnList=null;
		if(json==null|| json.equals(""))
		{
			
		}
		else
		{
			columnList=new Vector<ColumnInfo>();
			try {
				
				JSONObject jsonObject=new JSONObject(json);
				if(jsonObject.getString("count").equals("0"))
				{
					
				}
				else
				{
					JSONArray jsonArray=jsonObject.getJSONArray("column_rows");
					for(int i=0; i<jsonArray.length(); i++)
					{
						columnList.add(new ColumnInfo(jsonArray.getJSONObject(i)));
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
			
		}
		
		return columnList;
	}
	
	
	public static Vector<ColumnInfo> getAllColumns(Context context)
	{
		SharedPreferences sp=context.getSharedPreferences("all_column", Context.MODE_PRIVATE);
		String json=sp.getString("column", "");
		Vector<ColumnInfo> columnList=null;
		if(json==null|| json.equals(""))
		{
			
		}
		else
		{
			columnList=new Vector<ColumnInfo>();
			try {
				
				JSONObject jsonObject=new JSONObject(json);
				if(jsonObject.getString("count").equals("0"))
				{
					
				}
				else
				{
					JSONArray jsonArray=jsonObject.getJSONArray("column_rows");
					for(int i=0; i<jsonArray.length(); i++)
					{
						columnList.add(new ColumnInfo(jsonArray.getJSONObject(i)));
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
			
		}
		
		return columnList;
	}
	
	
	public static Vector<NewsItem> getCollectList(Context context)
	{
		SharedPreferences sp=context.getSharedPreferences("all_collect", Context.MODE_PRIVATE);
		String json=sp.getString("collect", "");
		// Created up front, so this never returns null: missing data, a zero count or a parse
		// error before the first row all give an empty vector.
		Vector<NewsItem> itemList= new Vector<NewsItem>();
		if(json==null|| json.equals(""))
		{
			
		}
		else
		{
			try {
				
				JSONObject jsonObject=new JSONObject(json);
				if(jsonObject.getString("count").equals("0"))
				{
					
				}
				else
				{
					JSONArray jsonArray=jsonObject.getJSONArray("column_rows");
					for(int i=0; i<jsonArray.length(); i++)
					{
						itemList.add(new NewsItem(jsonArray.getJSONObject(i)));
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return itemList;
	}
	
	/**
	 * Maps each row's position in the stored collection (0, 1, 2...) to its pk; saveCollectList
	 * and addCollect assign the result to MainActivity.collectId.
	 */
	public static HashMap getCollectIdMap(Context context) {
		HashMap collectId = new HashMap();
		Vector<NewsItem> collectList = LocalDataCache.getCollectList(context);
		if (collectList != null) {
			for (int index = 0; index < collectList.size(); index++) {
				collectId.put(index, collectList.get(index).pk);
			}
			return collectId;
		} else {
			return collectId;
		}
	}
	
	/**
	 * Walks back from the middle of str to the first comma it meets and returns everything before
	 * it, giving up once below a quarter of the length. For -1-,-2-,-3-,-4- (15 chars) the search
	 * starts at 7, meets the comma at position 3 and returns -1-.
	 */
	public static String trimToComma(String str)
	{
	  int index= str.length()/2;
	  while(true)
	  {
		  if(str.substring(index-1,index).equals(","))
			  break;
		  
		  if(index<=0)
			  break;
		  
		  if(index<str.length()/4)
			  break;
		  
		  index--;
	  }
	  
	  return str.substring(0,index-1);
	}
	
	public static void clearUserClick(Context context)
	{
		SharedPreferences sp=context.getSharedPreferences("user_click", Context.MODE_PRIVATE);
		Editor editor=sp.edit();
		// Writing null removes the key, so getUserClick returns its empty default afterwards.
		editor.putString("click", null);
		editor.commit();
	}
	
	public static String getUserClick(Context context)
	{
		SharedPreferences sp=context.getSharedPreferences("user_click", Context.MODE_PRIVATE);
		return sp.getString("click", "");
	}
	
	
	public static void clearCollect(Context context)
	{
		saveCollectJson(context, null);
	 
		clearUserClick(context);
	}
	
}
