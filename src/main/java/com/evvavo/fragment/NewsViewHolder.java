/*
 * Caches the views of one news row, so NewsListAdapter looks them up once per inflation and then
 * reuses them through the row's tag. Rows switch between a header container, a picture layout and
 * a text layout with thumbnail.
 */
package com.evvavo.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class NewsViewHolder {
    public TextView author;
    public TextView date;
    public RelativeLayout footer;
    final NewsListAdapter adapter;
    public LinearLayout collectedMark;
    public LinearLayout contentContainer;
    public LinearLayout pictureContainer;
    public ImageView pictureImage;
    public TextView pictureTitle;
    public TextView readCount;
    public TextView summary;
    public LinearLayout textContainer;
    public ImageView thumbnail;
    public LinearLayout titleContainer;
    public TextView title;

    NewsViewHolder(NewsListAdapter newslistadapter)
    {
        adapter = newslistadapter;
    }
}
