/*
 * On click, removes the news item at the position captured when the row was bound from the
 * activity's newsData. It then sends an empty message with what set to 1 to the activity's
 * handler.
 */
package com.evvavo.ui;

import android.view.View;

/**
 * 删除新闻监听
 */
class NewsDeleteClickListener implements View.OnClickListener {
    final NewsAdapter adapter;
    private final int position;

    NewsDeleteClickListener(NewsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.newsData.remove(position);
        adapter.activity.handler.sendEmptyMessage(1);
    }
}
