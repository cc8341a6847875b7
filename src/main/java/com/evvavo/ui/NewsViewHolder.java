/*
 * Holds the five views of one newslist_item row. It is stored as that row's tag so
 * NewsAdapter.getView can refill them without calling findViewById again.
 */
package com.evvavo.ui;

import android.widget.ImageView;
import android.widget.TextView;

class NewsViewHolder {
    public TextView titleView;
    public TextView summaryView;
    public ImageView deleteView;
    public TextView authorView;
    public TextView dateView;
    final NewsAdapter adapter;

    NewsViewHolder(NewsAdapter adapter) {
        this.adapter = adapter;
    }
}
