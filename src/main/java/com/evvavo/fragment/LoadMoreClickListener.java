/*
 * Forwards every click on its view to fragment.loadMore().
 */
package com.evvavo.fragment;

import android.view.View;

class LoadMoreClickListener implements android.view.View.OnClickListener {
    final NewsFragment fragment;

    LoadMoreClickListener(NewsFragment newsfragment)
    {
        fragment = newsfragment;
    }

    public void onClick(View view)
    {
        fragment.loadMore();
    }
}
