/*
 * A timer tick that increments welcome.current on the timer thread, then posts code 291 so
 * GalleryHandler acts on the new value.
 */
package com.torvevia.muddywater;

import android.os.Message;

import java.util.TimerTask;

class GalleryTimerTask extends TimerTask {
    final Welcome welcome;
    
    GalleryTimerTask(Welcome w) {
        welcome = w;
    }

	@Override
	public void run() {
	
		welcome.current+=1;
	
		Message msg = new Message();
	
		msg.what = 291;
	
		welcome.galleryHandler.sendMessage(msg);
	}
	

}
