/*
 * Adapts the communication activity's listData into list rows that show name, content, date and
 * head image, keeping the looked-up views in a holder attached to each row. Count and row data
 * come straight from the activity's list, so the adapter must be notified after that list changes.
 */
package com.evvavo.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvavo.json.CommunicationItem;
import com.torvevia.muddywater.R;
import com.torvevia.muddywater.Welcome;

class CommunicationAdapter extends BaseAdapter {

	LayoutInflater inflater;
	final CommunicationActivity activity;

	public CommunicationAdapter(CommunicationActivity communicationActivity, Context context) {
		this.activity = communicationActivity;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return activity.listData.size();
	}

	/**
	 * Returns the position itself rather than the data entry, so callers that need the entry index
	 * listData.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CommunicationViewHolder holder = null;
		// Row 0 is always inflated fresh, even when a recycled view is offered; every other row
		// reuses the holder stored in the view's tag.
		if (view == null || position == 0) {
			holder = new CommunicationViewHolder(this.activity);
			// Inflated with a null root, so layout parameters from the list are not applied to the
			// row.
			view = inflater.inflate(R.layout.communication_list_item, null);
			holder.content = (TextView) view.findViewById(R.id.communication_list_item_content);
			holder.username = (TextView) view.findViewById(R.id.communication_list_item_title);
			holder.createDate = (TextView) view.findViewById(R.id.communication_list_item_date);
			holder.headImage = (ImageView) view.findViewById(R.id.communication_list_item_headImage);
			// Storing the holder in the tag lets later calls skip the findViewById lookups.
			view.setTag(holder);
		} else {
			holder = (CommunicationViewHolder) view.getTag();
		}
		holder.content.setText(this.activity.listData.get(position).content);
		holder.username.setText(this.activity.listData.get(position).username);
		holder.createDate.setText(this.activity.listData.get(position).createDate);
		// Resets to the default head before the loader call, so a recycled row does not keep the
		// previous row's picture.
		holder.headImage.setImageResource(R.drawable.head_default_img);
		Welcome.imageloader.displayImage(this.activity.listData.get(position).headImg, holder.headImage);
		return view;
	}

}
