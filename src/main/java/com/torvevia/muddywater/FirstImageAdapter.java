/*
 * Feeds the welcome gallery one item per entry of welcome.firstimage, an array of resource ids.
 * Rows are inflated from pull_list_header_item only when no view is recycled. An ImageHolder in
 * the view's tag keeps the ImageView, so findViewById runs only on new rows.
 */
package com.torvevia.muddywater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

class FirstImageAdapter extends BaseAdapter {
	final Welcome welcome;
	
	public FirstImageAdapter(Welcome welcome) {
        this.welcome = welcome;
        inflater = LayoutInflater.from(welcome.context);
    }

	private LayoutInflater inflater;
	@Override
	public int getCount() {

		return welcome.firstimage.length;
	}

	@Override
	public Object getItem(int position) {

		// The item and its id are just the position; nothing reads a model object.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageHolder image = null;
		if (convertView == null) {
			image = new ImageHolder(welcome);
			convertView = inflater.inflate(R.layout.pull_list_header_item, null);
			image.image = (ImageView) convertView.findViewById(R.id.imageView1);
			convertView.setTag(image);
		} else {
			image = (ImageHolder) convertView.getTag();
		}
		// Set on every call, recycled rows included, so a reused row always shows the image for
		// its own position.
		image.image.setBackgroundResource(welcome.firstimage[position]);
		return convertView;
	}
		
}
