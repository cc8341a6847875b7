/*
 * Keeps the 1-based counter text and the caption in step with the gallery's selected item. It also
 * stores the position in fragment.current, so the switch timer continues from wherever the user
 * scrolled.
 */
package com.evvavo.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.evvavo.json.NewsItem;

class GallerySelectListener implements android.widget.AdapterView.OnItemSelectedListener {
    final NewsFragment fragment;

    GallerySelectListener(NewsFragment newsfragment)
    {
        fragment = newsfragment;
    }

    public void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        fragment.selectimage.setText(String.valueOf(i + 1));
        if(fragment.imageData != null)
            fragment.index_item_top_text.setText(((NewsItem)fragment.imageData.get(i)).title);
        fragment.current = i;
    }

    public void onNothingSelected(AdapterView adapterview)
    {
    }
}
