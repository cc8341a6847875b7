/*
 * Binds CommentActivity.listData to comment_item rows: getCount and getView read the activity's
 * list by position, so whoever changes that list must call notifyDataSetChanged afterwards. Each
 * row shows the comment content, username and date, plus a head image. The image is first set to
 * the default drawable and then handed to the shared Welcome.imageloader, which the constructor
 * creates if it is still null.
 */
package com.evvavo.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvavo.util.ImageLoader;
import com.torvevia.muddywater.R;
import com.torvevia.muddywater.Welcome;

class CommentAdapter extends BaseAdapter {
	final CommentActivity activity;
	LayoutInflater inflater;

	public CommentAdapter(CommentActivity activity, Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		if (Welcome.imageloader == null) {
			// A screen opened from a push, before Welcome ran, builds the shared loader itself.
			Welcome.imageloader = new ImageLoader(context);
		}
	}

	@Override
	public int getCount() {
		return activity.listData.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder viewHolder;
		// Position 0 always gets a freshly inflated row and a new holder. Other positions reuse
		// the holder stored as the recycled view's tag.
		if (convertView == null || position == 0) {
			viewHolder = new CommentViewHolder(activity);
			convertView = inflater.inflate(R.layout.comment_item, null);
			viewHolder.contentView = (TextView) convertView
					.findViewById(R.id.content);
			viewHolder.usernameView = (TextView) convertView
					.findViewById(R.id.username);
			viewHolder.dateView = (TextView) convertView
					.findViewById(R.id.comment_date);
			viewHolder.headView = (ImageView) convertView
					.findViewById(R.id.imghead);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CommentViewHolder) convertView.getTag();
		}
		viewHolder.contentView.setText(activity.listData.get(position).content);
		viewHolder.usernameView
				.setText(activity.listData.get(position).username);
		viewHolder.dateView
				.setText(activity.listData.get(position).createDate);
		// The default head goes in first, so a recycled row drops its previous picture until the
		// loader sets the new one.
		viewHolder.headView.setImageResource(R.drawable.default_userhead);
		Welcome.imageloader.displayImage(
				activity.listData.get(position).headImg, viewHolder.headView);
		return convertView;
	}
}
