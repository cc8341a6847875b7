/*
 * Static helpers for relative time text, checking whether an app activity is on top, and
 * throttling per-channel refresh timestamps. The timestamps are stored in
 * MainActivity.refreshTime.
 */
package com.evvavo.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.torvevia.muddywater.MainActivity;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommonUtils {
	
	/**
	 * 将时间转化为相对形式：如 1天前
	 * @param time 格式：yyyy-MM-dd HH:mm:ss
	 */
	public static String formatRelativeTime(String time){
		// Stays "" when time is null or cannot be parsed.
		String realTime = "";
		if(time==null){
			return realTime;
		}
		
		// The current time is formatted and parsed again so it drops milliseconds like the input.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String sysTimeStr = df.format(new Date());		// 系统当前时间
		Date dal;
		try {
			dal = df.parse(sysTimeStr);
			Date del = df.parse(time);
			long timeLong = dal.getTime() - del.getTime();
			
			// Only the largest unit is used: 90 minutes gives hour 1, "1小时前"; 150 seconds gives
			// "2分钟前"; 30 seconds gives "0天0小时0分".
			long day = timeLong/(24*60*60*1000);
			if(day > 0){
				realTime = day+"天前";
			}else{
				long hour = timeLong/(60*60*1000)-day*24;
				if(hour > 0){
					realTime = hour+"小时前";
				}else{
					long min = ((timeLong/(60*1000))-day*24*60-hour*60);
					if(min > 0){
						realTime = min+"分钟前";
					}else{
						realTime = day+"天"+hour+"小时"+min+"分";
					}
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return realTime;
	}
	
	/**
	 * 判断当前APP是否处于系统前台
	 * @param activity
	 */
	public static boolean isAppOnTop(Activity activity){
		return isAppOnTop(activity.getApplicationContext());
	}
	
	/**
	 * 判断当前APP是否处于系统前台
	 * @param context
	 */
	public static boolean isAppOnTop(Context context){
		boolean onTop = false;
		ActivityManager am = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
		// Looks only at the topmost task and matches by package prefix in its top activity's
		// component string.
		List<ActivityManager.RunningTaskInfo> forgroundService = am.getRunningTasks(1);
		String current = null;
		if(forgroundService != null && !forgroundService.isEmpty()){
			current = forgroundService.get(0).topActivity.toString();
		}
        if(current == null){
        	onTop = false;
        }else{
        	int index = current.indexOf("com.torvevia");
        	if ( index != -1 ) {
        		onTop = true;
        	}
        	else{
        		onTop = false;
        	}
        }
        return onTop;
	}
	
	/**
	 * 记录各个频道上次刷新的时间
	 * @param lastTime 频道上次刷新的时间
	 * @param channelId 频道id
	 */
	public static boolean updateRefreshTime(String lastTime, String channelId){
		// Returns true only if an earlier time exists and more than 5 minutes have passed. A first
		// call records the time but returns false, and a call within 5 minutes leaves the old
		// time.
		boolean res = false;
		SimpleDateFormat    sDateFormat    =   new SimpleDateFormat("yyyyMMddHHmmss");       
		String nowtime = sDateFormat.format(new Date()); // 当前时间
		
		// 与上次刷新时间相差超过5分钟时才记录新的刷新时间
		if(lastTime != null && !lastTime.equals("")){
			long lastRefreshTime = sDateFormat.parse(lastTime, new ParsePosition(0)).getTime();	// 上次刷新时间
			if((sDateFormat.parse(nowtime, new ParsePosition(0)).getTime() - lastRefreshTime) > 5 * 60 * 1000){
				MainActivity.refreshTime.put(channelId, nowtime);
				res = true;
			}
		}else{
			MainActivity.refreshTime.put(channelId, nowtime); // 记录刷新时间
		}
		return res;
	}
}
