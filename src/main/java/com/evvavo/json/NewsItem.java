/*
 * News record filled from JSON, plus static calls that fetch a single item, top and regular news
 * lists, the newest list, further pages, and an article body wrapped in HTML. Each posts through
 * ApiClient.postFormSafely and treats a null or literal "null" reply as no data.
 */
package com.evvavo.json;

import com.evvavo.config.ApiClient;

import java.util.HashMap;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsItem extends InstanceableJson {
	public long	 id;
	public String 	imageurl;
	public String 	createDate;
	public long 	pk;
	public String 	picurl;
	public String 	newsUrl;
	public String 	shareUrl;
	public String 	title;
	public long 	newsPk;
	public long 	readTime;
	public String 	author;
	public String 	authorUrl;
	public String 	picbaseurl;
	public long 	commentCount;
	public String 	type;
	public String 	summary;
	public String 	url;
	public NewsItem(JSONObject obj) {
		super(obj);
	}
	/**
	 * Returns null when there is no reply or it is not a JSON object; otherwise the whole reply
	 * becomes the item.
	 */
	public static NewsItem getNewsItem(String newsId){
		NewsItem item = null;
		
		String str = ApiClient.postFormSafely("http://m.newsapp.example/newsapp/api/news/"+newsId, null);
		if ((str != null) && (!(str.equals("null")))){
			try{
				JSONObject jsonobj = new JSONObject(str);
				item = new NewsItem(jsonobj);
			}catch(JSONException e){
				e.printStackTrace();
				item = null;
			}
		}
		return item;
	}
	/**
	 * Builds a map whose "top_rows" and "news_rows" entries are each added only when "topcount" or
	 * "count" is not "0"; e.g. topcount 0 and count 5 give a map holding only news_rows with 5
	 * items. A missing key or bad JSON stops parsing, and an error in the news part keeps top_rows
	 * if they were already stored.
	 */
	public static HashMap getAllNewsList( HashMap params){
		HashMap map=new HashMap();
		Vector vector=new Vector<NewsItem>();
		Vector newsRows=new Vector<NewsItem>();
		String str = ApiClient.postFormSafely("http://m.newsapp.example/newsapp/infos/leftcolumnitemlist",params);
		if ((str != null) && (!(str.equals("null")))){
			try{
				JSONObject jsonobj = new JSONObject(str);
				if(!jsonobj.getString("topcount").equals("0")){
					JSONArray arr = jsonobj.getJSONArray("top_rows");
					for(int i = 0;i<arr.length();i++){
						vector.add(new NewsItem(arr.getJSONObject(i)));
					}
					map.put("top_rows", vector);
				}
				if(!jsonobj.getString("count").equals("0")){
					JSONArray arr = jsonobj.getJSONArray("news_rows");
					for(int i = 0;i<arr.length();i++){
						newsRows.add(new NewsItem(arr.getJSONObject(i)));
					}
					map.put("news_rows", newsRows);
				}
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		return map;
	}
	
	/**
	 * Reads "news_rows" from the newest endpoint, skipping them when "count" is "0"; errors give
	 * an empty or partial vector.
	 */
	public static Vector getNewsList( HashMap params){
		Vector vector=new Vector<NewsItem>();
		String str = ApiClient.postFormSafely("http://m.newsapp.example/newsapp/infos/newest",params);
		if ((str != null) && (!(str.equals("null")))){
			try{
				JSONObject jsonobj = new JSONObject(str);
				if(!jsonobj.getString("count").equals("0")){
					JSONArray arr = jsonobj.getJSONArray("news_rows");
					for(int i = 0;i<arr.length();i++){
						vector.add(new NewsItem(arr.getJSONObject(i)));
					}
				}
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		return vector;
	}
	/**
	 * Same endpoint as getAllNewsList, but top rows are ignored and only "news_rows" are returned.
	 */
	public static Vector getMoreList( HashMap params){
		Vector vector=new Vector<NewsItem>();
		String str = ApiClient.postFormSafely("http://m.newsapp.example/newsapp/infos/leftcolumnitemlist",params);
		if ((str != null) && (!(str.equals("null")))){
			try{
				JSONObject jsonobj = new JSONObject(str);
				if(!jsonobj.getString("count").equals("0")){
					JSONArray arr = jsonobj.getJSONArray("news_rows");
					for(int i = 0;i<arr.length();i++){
						vector.add(new NewsItem(arr.getJSONObject(i)));
					}
				}
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		return vector;
	}
	/**
	 * Wraps the "content" HTML in a page with two stylesheets and a grey background; returns null
	 * when there is no reply.
	 */
	public static String getContent(String pk){
		String html=null;
		String contents="";
		String str = ApiClient.postFormSafely("http://m.newsapp.example/newsapp/infos/singlenews?pk="+pk,null);
		if ((str != null) && (!(str.equals("null")))){
			try{
				JSONObject jsonobj = new JSONObject(str);
				contents=jsonobj.getString("content");
				StringBuffer sb = new StringBuffer();
				sb.append("<html>");
				sb.append("<head>");
				sb.append("<link href=\"http://api.newsapp.example/newsapp/static/styles/news-style-top.css\" type=\"text/css\" rel=\"stylesheet\">");
				sb.append("<link href=\"http://www.newsapp.example/css/news.css\" type=\"text/css\" rel=\"stylesheet\">");
				sb.append("</head>");
				sb.append("<body style=\"background: #F3F3F3;\">");
				sb.append("<div class=\"mainWraper\" id=\"J_mainDiv\">");
				sb.append(contents);
				sb.append("</div>");
				sb.append("</body>");
				sb.append("</html>");
				html=sb.toString();
			}catch(JSONException e){
				// Reached only when parsing or the "content" lookup fails, so contents is still
				// empty and "" is returned.
				html=contents;
				e.printStackTrace();
			}
		}
		return html;
	}

}
