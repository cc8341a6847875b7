/*
 * Feedback message record filled from JSON, with static calls that query the feedback list, read
 * its total count and submit a new message, each by posting form parameters.
 */
package com.evvavo.json;

import com.evvavo.config.ApiClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunicationItem extends InstanceableJson {
	public String content;
	public String createDate;
	public String headImg;
	public long id;
	public String username;

	public CommunicationItem(JSONObject obj) {
		super(obj);
	}
	/**
	 * Reads the "rows" array; no reply, the text "null" or bad JSON yields an empty vector, and
	 * items parsed before an error are kept.
	 */
	public static Vector getList( HashMap params){
		Vector vector=new Vector<CommunicationItem>();
		String str = ApiClient.postFormSafely("http://m.newsapp.example/newsapp/system/queryFeedback",params);
		if ((str != null) && (!(str.equals("null")))){
			try{
				JSONObject jsonobj = new JSONObject(str);
				JSONArray arr = jsonobj.getJSONArray("rows");
				for(int i = 0;i<arr.length();i++){
					vector.add(new CommunicationItem(arr.getJSONObject(i)));
				}
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		return vector;
	}
	/**
	 * Posts to the same query endpoint as getList but keeps only the "count" value, e.g.
	 * {"count":7,"rows":[]} gives 7; a failed request leaves str empty, which fails to parse, so 0
	 * is returned, as it is when "count" is absent.
	 */
	public static long getcount( HashMap params){
		long l = 0L;
		String str="";
		try {
			str = ApiClient.postForm("http://m.newsapp.example/newsapp/system/queryFeedback",params);
		} catch (IllegalStateException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		Vector vector=new Vector<CommunicationItem>();
		if ((str != null) && (!(str.equals("null")))){
			
			try{
				JSONObject jsonobj = new JSONObject(str);
				if(jsonobj.has("count")){
					l=jsonobj.getLong("count");
				}
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		return l;
	}
	/**
	 * Request failures return null; a successful reply is parsed like getList, using its "rows"
	 * array.
	 */
	public static Vector sendMessage( HashMap params){
		String str="";
		try {
			str = ApiClient.postForm("http://m.newsapp.example/newsapp/system/feedback",params);
		} catch (IllegalStateException e1) {
			e1.printStackTrace();
			return null;
		} catch (IOException e1) {
			e1.printStackTrace();
			return null;
		}
		Vector vector=new Vector<CommunicationItem>();
		if ((str != null) && (!(str.equals("null")))){
			try{
				JSONObject jsonobj = new JSONObject(str);
				JSONArray arr = jsonobj.getJSONArray("rows");
				for(int i = 0;i<arr.length();i++){
					vector.add(new CommunicationItem(arr.getJSONObject(i)));
				}
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		return vector;
	}

}
