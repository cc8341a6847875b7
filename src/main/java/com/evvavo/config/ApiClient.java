/*
 * Sends form-encoded POST requests to the news server and turns the JSON replies of register and
 * login into status strings. Every request goes through postForm, which keeps one session cookie
 * in static fields. Each response's cookies are checked for a name containing "sessionid", and
 * that cookie is sent on later requests. A successful register or login also stores the user
 * locally through LocalDataCache.
 */
package com.evvavo.config;

import android.content.Context;

import com.evvavo.util.AppInfo;
import com.evvavo.util.LocalDataCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口请求
 */
public class ApiClient {
	
	/**
	 * Shared by all requests and stays null until a response sets a matching cookie.
	 */
	static String sessionId = null;
	static String sessionCookieName = null;
	
	/**
	 * Returns "0" on success, the server's msg on refusal, or "" if the request, HTTP status or
	 * JSON fails. A non-200 reply gives an empty body, which makes the JSON parse fail. For
	 * example, type 2 with id "abc" sends id "weixinabc".
	 */
	public static String register(Context context, String id, String username, String headImg, String pushMode, String ext1, int type){
		try {
			Map<String, String> params = new HashMap<String, String>();
			if(type==1){	// 新浪微博
				id = "weibo"+id;
			}else if(type==2){	// 微信
				id = "weixin"+id;
			}
			params.put("id", id);
			params.put("username", username);
			params.put("headImg", headImg);
			params.put("pushMode", pushMode);
			// Only type 3 sends ext1, as the password.
			if(type == 3){
				params.put("password", ext1);	// 类型3的用户需提交密码
			}
			params.put("imei", AppInfo.getImei(context));
			params.put("type", type+"");
			String result = postForm("http://m.newsapp.example/newsapp/infos/register", params);
			JSONObject jobj = new JSONObject(result);
			String res = jobj.getString("res");
			if(res.equals("0")){
				LocalDataCache.saveLogin(context, jobj.getString("id"), id, username, headImg);	// 登录成功后本地保存信息
				return res;
			}
			return jobj.getString("msg");
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * Returns "0" on success and the server's msg on refusal. It returns "1" on an exception, and
	 * "" if the reply body is empty, as a non-200 status gives.
	 */
	public static String login(Context context, Map params){
		String res = "";
		try {
			String result = postForm("http://m.newsapp.example/newsapp/user/login", params);
			if(result!=null && !result.equals("")){
				JSONObject jobj = new JSONObject(result);
				res = jobj.getString("res");	// 登录成功标志
				if(res.equals("0")){
					LocalDataCache.saveLogin(context, jobj.getString("id"), jobj.getString("id"), jobj.getString("username"), jobj.getString("headImg"));	// 登录成功后本地保存信息
				}else{
					res = jobj.getString("msg");
				}
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			res = "1";
		} catch (IOException e) {
			e.printStackTrace();
			res = "1";
		} catch (JSONException e) {
			e.printStackTrace();
			res = "1";
		}
		return res;
	}
	
	public static String buildUrl(String path){
		return "http://m.newsapp.example" + path;
	}
	
	/**
	 * post请求
	 * 
	 * @throws IOException
	 */
	public static String postForm(String url, Map<String, String> params) throws IOException {
		if(url.indexOf("http://") < 0){
			url = buildUrl(url);
		}
		
		// A new client is used for each call, so its cookie store holds only this response's
		// cookies.
		DefaultHttpClient httpClient = new DefaultHttpClient();
		
		HttpPost httpPost = new HttpPost(url);
		if(sessionId != null){
			// Sends the last saved session cookie back, which keeps the server-side session
			// between calls.
			httpPost.setHeader("Cookie", sessionCookieName + "=" + sessionId);
		}
		
		List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
		if (params != null)
			for (Map.Entry<String, String> entries : params.entrySet()) {
				nvps.add(new BasicNameValuePair(entries.getKey(), entries
						.getValue()));
			}

		HttpEntity en = new UrlEncodedFormEntity(nvps, HTTP.UTF_8);
		httpPost.setEntity(en);
		
		try {
			HttpResponse httpResponse = httpClient.execute(httpPost);
			
			saveSessionCookie(httpClient);	// 保存cookie
			
			// Any status other than 200 gives "", so callers cannot tell an error reply from an
			// empty body.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return EntityUtils.toString(httpResponse.getEntity());
			}
			return "";
		} finally {
			httpClient.getConnectionManager().shutdown();	// 每次请求的客户端用完即释放连接
		}
	}
	
	// 保存客户端请求的cookie，用于用户状态保持
	private static void saveSessionCookie(DefaultHttpClient client){
		try {
			List<Cookie> cookies = client.getCookieStore().getCookies() ;
			for(int i=0; i<cookies.size(); i++){
				if(cookies.get(i).getName().toLowerCase().contains("sessionid")){
					sessionId = cookies.get(i).getValue();
					sessionCookieName = cookies.get(i).getName();
					break;
				}
			}
		} catch (Throwable e) {
		}
	}
	
	/**
	 * Turns IO and IllegalStateException failures into ""; other runtime exceptions still
	 * propagate.
	 */
	public static String postFormSafely(String url, Map<String,String> params){
		String res = "";
		try {
			res = postForm(url, params);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return res;
	}
}
