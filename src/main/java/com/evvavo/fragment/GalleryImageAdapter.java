/*
 * Feeds the fragment's imageData list to a gallery, one image view per item. Each row first gets
 * fragment.waitimage as its background. It then asks fragment.imageloader to load the item's
 * picture into the same view.
 */
package com.evvavo.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evvavo.json.NewsItem;
import com.torvevia.muddywater.R;

class GalleryImageAdapter extends BaseAdapter {
    final NewsFragment fragment;
    private LayoutInflater inflater;

    public  GalleryImageAdapter(NewsFragment newsfragment)
    {
        fragment = newsfragment;
        inflater = LayoutInflater.from(newsfragment.sContext);
    }

    public int getCount()
    {
        return fragment.imageData.size();
    }

    public Object getItem(int i)
    {
        return i;
    }

    public long getItemId(int i)
    {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        GalleryViewHolder galleryviewholder;
        // Position 0 is always inflated fresh and never taken from a recycled view; other
        // positions reuse the holder stored in the view's tag.
        if(view == null || i == 0)
        {
            galleryviewholder = new GalleryViewHolder(this);
            view = inflater.inflate(R.layout.index_gallery_item, null);
            galleryviewholder.image = (ImageView)view.findViewById(R.id.gallery_image);
            view.setTag(galleryviewholder);
        } else
        {
            galleryviewholder = (GalleryViewHolder)view.getTag();
        }
        if(fragment.waitimage != null)
            galleryviewholder.image.setBackgroundDrawable(fragment.waitimage);
        // For a null or empty picurl, or with no loader, nothing is loaded and the placeholder
        // background stays.
        if(fragment.imageData != null && ((NewsItem)fragment.imageData.get(i)).picurl != null && !((NewsItem)fragment.imageData.get(i)).picurl.equals("") && fragment.imageloader != null)
        {
            // Every dot in the path gains an underscore before it, so "/p/a.jpg" becomes
            // "/p/a_.jpg"; the result is appended to a fixed host prefix.
            String resizedUrl = ((NewsItem)fragment.imageData.get(i)).picurl.replace(".", "_.");
            fragment.imageloader.displayImage("http://m.newsportal.example" + resizedUrl, galleryviewholder.image);
        }
        return view;
    }
}
