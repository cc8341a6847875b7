/*
 * Feeds a gallery from welcome.imagelist, a list of StartImageItem entries, and recycles rows with
 * an ImageHolder in the tag just as FirstImageAdapter does. Each picture is loaded by address
 * through the shared static Welcome.imageloader.
 */
package com.torvevia.muddywater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evvavo.json.StartImageItem;

 class ImageListAdapter extends BaseAdapter {
    final Welcome welcome;
    
    public ImageListAdapter(Welcome welcome) {
        this.welcome = welcome;
        inflater = LayoutInflater.from(welcome.context);
    }

	private LayoutInflater inflater;
	@Override
	public int getCount() {

		return welcome.imagelist.size();
	}

	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageHolder image=null;
		if (convertView == null) {
			image = new ImageHolder(welcome);
			convertView = inflater.inflate(R.layout.pull_list_header_item, null);
			image.image = (ImageView) convertView.findViewById(R.id.imageView1);
			convertView.setTag(image);
		} else {
			image = (ImageHolder) convertView.getTag();
		}
		
		// The image is requested only when the list exists, the item's picurl is non-null and
		// non-empty, and the loader exists. Otherwise the row is returned with no new image
		// request.
		if (welcome.imagelist!=null&&((StartImageItem) welcome.imagelist.get(position)).picurl!=null&&!((StartImageItem) welcome.imagelist.get(position)).picurl.equals("")) {
		if (Welcome.imageloader!=null) {
	
			// picurl is appended to a fixed base address to form the full address passed to
			// displayImage.
			Welcome.imageloader.displayImage("http://m.newsapp.example"+((StartImageItem) welcome.imagelist.get(position)).picurl, image.image);
		}
		}
		return convertView;
	}
}
