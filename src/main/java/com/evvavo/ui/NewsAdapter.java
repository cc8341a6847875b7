/*
 * Lists CollectActivity.newsData as newslist_item rows showing the title, summary, author and a
 * relative creation time from CommonUtils.formatRelativeTime. Each inflated row keeps its views in
 * a NewsViewHolder tag for reuse. When the activity's isDel flag is set, each row shows its delete
 * icon, wired to a NewsDeleteClickListener for that row's position. Otherwise the icon is hidden,
 * so a change to isDel shows only after the list redraws.
 */
package com.evvavo.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvavo.util.CommonUtils;
import com.torvevia.muddywater.R;

/**
 * 新闻列表适配
 */
class NewsAdapter extends BaseAdapter {
    final CollectActivity activity;
    private LayoutInflater inflater;

    public NewsAdapter(CollectActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity.context);
    }

    @Override
    public int getCount() {
        return activity.newsData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the news object itself, taken from newsData by index.
        return activity.newsData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NewsViewHolder viewHolder;
        // Only a null convertView is inflated; a recycled row brings its holder in its tag.
        if (convertView == null) {
            viewHolder = new NewsViewHolder(NewsAdapter.this);
            convertView = inflater.inflate(R.layout.newslist_item, null);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
            viewHolder.summaryView = (TextView) convertView.findViewById(R.id.summary);
            viewHolder.deleteView = (ImageView) convertView.findViewById(R.id.delete);
            viewHolder.authorView = (TextView) convertView.findViewById(R.id.author);
            viewHolder.dateView = (TextView) convertView.findViewById(R.id.createDate);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NewsViewHolder) convertView.getTag();
        }

        viewHolder.titleView.setText(activity.newsData.get(position).title);
        viewHolder.summaryView.setText(activity.newsData.get(position).summary);
        viewHolder.authorView.setText(activity.newsData.get(position).author);
        viewHolder.dateView.setText(CommonUtils.formatRelativeTime(activity.newsData.get(
                position).createDate));
        if (activity.isDel) {
            viewHolder.deleteView.setVisibility(View.VISIBLE);
            // A new listener is set on every bind, replacing the one a recycled row carried, so it
            // removes the position as it was last drawn.
            viewHolder.deleteView.setOnClickListener(new NewsDeleteClickListener(NewsAdapter.this, position));
        } else {
            // GONE frees the icon's space in the row layout.
            viewHolder.deleteView.setVisibility(View.GONE);
        }

        return convertView;
    }

}
