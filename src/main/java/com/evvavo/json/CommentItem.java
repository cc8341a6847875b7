/*
 * Comment record filled from JSON, with static calls that post form parameters to the comment
 * service and turn the returned rows into CommentItem vectors.
 */
package com.evvavo.json;

import com.evvavo.config.ApiClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentItem extends InstanceableJson {
	public String content;
	public String createDate;
	public String headImg;
	public long id;
	public String username;
	public String imei;

	public CommentItem(JSONObject obj) {
		super(obj);
	}
	/**
	 * Returns the "comment_rows" entries; no reply, the text "null" or unparsable JSON gives an
	 * empty vector, and a failure partway keeps the items read so far.
	 */
	public static Vector getCommentList( HashMap params){
		Vector vector=new Vector<CommentItem>();
		String str = ApiClient.postFormSafely("http://m.newsapp.example/newsapp/comments/submtitemlist",params);
		if ((str != null) && (!(str.equals("null")))){
			try{
				JSONObject jsonobj = new JSONObject(str);
				JSONArray arr = jsonobj.getJSONArray("comment_rows");
				for(int i = 0;i<arr.length();i++){
					vector.add(new CommentItem(arr.getJSONObject(i)));
				}
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		return vector;
	}
	/**
	 * Unlike getCommentList, a failed request (IOException or IllegalStateException from postForm)
	 * returns null, so callers can tell a failed send from an empty "rows" list.
	 */
	public static Vector sendComment( HashMap params){
		String str="";
		try {
			str = ApiClient.postForm("http://m.newsapp.example/newsapp/comments/submit",params);
		} catch (IllegalStateException e1) {
			e1.printStackTrace();
			return null;
		} catch (IOException e1) {
			e1.printStackTrace();
			return null;
		}
		Vector vector=new Vector<CommentItem>();
		if ((str != null) && (!(str.equals("null")))){
			try{
				JSONObject jsonobj = new JSONObject(str);
					JSONArray arr = jsonobj.getJSONArray("rows");
					for(int i = 0;i<arr.length();i++){
						vector.add(new CommentItem(arr.getJSONObject(i)));
					}
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		return vector;
	}

}
