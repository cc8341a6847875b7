/*
 * Opens NewsDetailsActivity for the tapped gallery item. The item is first handed to
 * NewsDetailsActivity.setNewsitem. Its key, base picture URL, title and summary then go into the
 * intent extras with type "main".
 */
package com.evvavo.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evvavo.json.NewsItem;
import com.evvavo.ui.NewsDetailsActivity;

class GalleryItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final NewsFragment fragment;

    GalleryItemClickListener(NewsFragment newsfragment)
    {
        fragment = newsfragment;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Gallery positions index imageData directly, with no header offset, unlike the news list.
        NewsDetailsActivity.setNewsitem((NewsItem)fragment.imageData.get(i));
        Intent intent = new Intent(fragment.sContext, com.evvavo.ui.NewsDetailsActivity.class);
        intent.putExtra("type", "main");
        intent.putExtra("pk", ((NewsItem)fragment.imageData.get(i)).newsPk);
        intent.putExtra("url", ((NewsItem)fragment.imageData.get(i)).picbaseurl);
        intent.putExtra("title", ((NewsItem)fragment.imageData.get(i)).title);
        intent.putExtra("summary", ((NewsItem)fragment.imageData.get(i)).summary);
        fragment.startActivity(intent);
    }
}
