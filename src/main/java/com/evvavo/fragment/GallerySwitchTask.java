/*
 * Timer task that steps fragment.current through 0 to maxIndex-1 and posts message code 291 to
 * galleryHandler, which applies the selection on its own thread.
 */
package com.evvavo.fragment;

import android.os.Message;

import java.util.TimerTask;

class GallerySwitchTask extends TimerTask {
    final NewsFragment fragment;
    private final int maxIndex;

    GallerySwitchTask(NewsFragment newsfragment, int i)
    {
        fragment = newsfragment;
        maxIndex = i;
    }

    public void run()
    {
        // advance to the next image, wrapping back to the first one
        fragment.current = fragment.current + 1;
        // With maxIndex 3, current 2 becomes 3, which resets to 0.
        if(fragment.current >= maxIndex)
            fragment.current = 0;
        Message message = new Message();
        message.what = 291;
        fragment.galleryHandler.sendMessage(message);
    }
}
