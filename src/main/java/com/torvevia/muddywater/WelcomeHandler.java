/*
 * Runs on the handler's thread with DataLoadThread's startup result. what 1 means the columns
 * loaded and moves on through redirectTo; any other value shows a network error toast.
 */
package com.torvevia.muddywater;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class WelcomeHandler extends Handler {
    final Welcome welcome;
    
    WelcomeHandler(Welcome w) {
        welcome = w;
    }

	 @Override
	 public void handleMessage(Message msg) {
	
		 super.handleMessage(msg);
	     if (msg.what == 1) {
	     	welcome.redirectTo();
	     }else {
	      	Toast.makeText(welcome.context, "网络错误", Toast.LENGTH_SHORT).show();
	      }
	 }
}
