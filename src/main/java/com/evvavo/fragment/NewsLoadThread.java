/*
 * Background thread that takes a news result from fragment.cubbyHole and caches it in
 * MainActivity.cacheData under fragment.type, even when null. It then reports to fragment.handler
 * with INITDATA for a first load, or 1 when appending.
 */
package com.evvavo.fragment;

import android.os.Message;

import com.torvevia.muddywater.MainActivity;

class NewsLoadThread extends Thread {
    final NewsFragment fragment;
    private final boolean append;

    NewsLoadThread(NewsFragment newsfragment, boolean flag)
    {
        fragment = newsfragment;
        append = flag;
    }

    public void run()
    {
        fragment.object = fragment.cubbyHole.get();
        MainActivity.cacheData.put(fragment.type, fragment.object);
        Message message = new Message();
        // On a null result isNotMoreData is set, and the message goes out with what left at 0 and
        // no obj.
        if(fragment.object != null)
        {
            if(!append)
                message.what = fragment.INITDATA;
            else
                message.what = 1;
            message.obj = fragment.object;
        } else
        {
            fragment.isNotMoreData = true;
        }
        fragment.handler.sendMessage(message);
    }
}
