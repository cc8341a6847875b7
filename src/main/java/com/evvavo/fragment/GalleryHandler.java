/*
 * Runs on its looper's thread and, on message code 291, moves the fragment's gallery selection to
 * fragment.current.
 */
package com.evvavo.fragment;

import android.os.Handler;
import android.os.Message;

class GalleryHandler extends Handler {
    final NewsFragment fragment;

    GalleryHandler(NewsFragment newsfragment)
    {
        fragment = newsfragment;
    }

    public void handleMessage(Message message)
    {
        if(message.what == 291)
            fragment.gallery.setSelection(fragment.current);
    }
}
