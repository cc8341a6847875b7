/*
 * Start-up image record, with a call that fetches the image list, caches the raw reply through
 * LocalDataCache and parses its "sysimage_rows".
 */
package com.evvavo.json;

import android.content.Context;

import com.evvavo.config.ApiClient;
import com.evvavo.util.LocalDataCache;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartImageItem extends InstanceableJson {
	public String 	picurl;
	public StartImageItem(JSONObject obj) {
		super(obj);
	}
	public static Vector getstartimage( Context context){
		Vector vector=new Vector<StartImageItem>();
		String str = ApiClient.postFormSafely("http://m.newsapp.example/newsapp/infos/sysimage",null);
		if ((str != null) && (!(str.equals("")))){
			try{
				// The raw reply is cached before parsing, so even a reply that is not valid JSON
				// is saved.
				LocalDataCache.saveStartImage(context, str);
				JSONObject jsonobj = new JSONObject(str);
				// A count of "0" returns an empty vector without reading the rows.
				if(!jsonobj.getString("count").equals("0")){
					JSONArray arr = jsonobj.getJSONArray("sysimage_rows");
					for(int i = 0;i<arr.length();i++){
						vector.add(new StartImageItem(arr.getJSONObject(i)));
					}
				}
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		return vector;
	}

}
