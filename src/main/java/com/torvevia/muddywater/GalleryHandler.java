/*
 * Applies GalleryTimerTask's ticks on the handler's thread and acts only on code 291. When current
 * has reached imagecount it leaves through redirectTo, and otherwise it selects image current.
 */
package com.torvevia.muddywater;

import android.os.Handler;
import android.os.Message;

 class GalleryHandler extends Handler {
    final Welcome welcome;
    
    GalleryHandler(Welcome w) {
        welcome = w;
    }
	 @Override
	 public void handleMessage(Message msg) {
	
		 if (msg.what == 291) {
	
			if (welcome.current == welcome.imagecount) {
	
				welcome.redirectTo();
			} else {
	
				welcome.gallery.setSelection(welcome.current);
	
			}
		}
	 }
}
