/*
 * Broadcast receiver for JPush intents that logs each intent's extras and acts on one action only:
 * when the user opens a notification, it parses the notification's extras as JSON, takes the item
 * id through JPushItem and starts PushNewsDetailsActivity with that id. The other branches at most
 * read a single value from the intent and do nothing with it.
 */
package com.evvavo.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.evvavo.util.CommonUtils;
import com.evvavo.ui.PushNewsDetailsActivity;
import com.torvevia.muddywater.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";

	/**
	 * Builds a log string with one line per extra; the notification id is read as an int and the
	 * connection flag as a boolean because they are not strings, and every other key goes through
	 * getString.
	 */
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
        		sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
        	}else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
        		sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
        	} else {
        		sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
        	}
        }
		return sb.toString();
	}
	
	private void processCustomMessage(Context context, Bundle bundle) {
		if (MainActivity.isForeground) {
			String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
			msgIntent.putExtra("message", message);
			if (!ExampleUtil.isEmpty(extras)) {
				try {
					JSONObject extraJson = new JSONObject(extras);
					if (null != extraJson && extraJson.length() > 0) {
						msgIntent.putExtra("extras", extras);
					}
				} catch (JSONException e) {

				}

			}
			context.sendBroadcast(msgIntent);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
        	int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
        	
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
        	String jpushItemjson= bundle.getString(JPushInterface.EXTRA_EXTRA);
        	// A notification sent without extras names no item, so there is nothing to open.
        	if (ExampleUtil.isEmpty(jpushItemjson)) {
        		return;
        	}
        	try {
				JPushItem item = new JPushItem( new JSONObject(jpushItemjson));
				Intent i = new Intent(context, PushNewsDetailsActivity.class);
				i.putExtra("type", "jpush");
				// The id is sent as a string; when the extras have no "id" key the field keeps its
				// default, so "0" is sent.
				i.putExtra("newsid", item.id+"");
				// Tells the details screen whether the app was already on top, as reported by
				// CommonUtils.isAppOnTop.
				i.putExtra("start",CommonUtils.isAppOnTop(context));
				// A receiver's context is not an Activity, so NEW_TASK is required to start one;
				// CLEAR_TOP closes any activities above an existing details screen in that task.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(i);
			} catch (JSONException e) {
				e.printStackTrace();
			}

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);

		}
	}
	
	

}
