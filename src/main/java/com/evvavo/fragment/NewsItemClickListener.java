/*
 * Handles taps on the news list by recording the item as clicked and bumping its read count. It
 * then opens NewsDetailsActivity with the item's key, URL, title, summary and updated count. List
 * positions run one ahead of newsData indices because of the header.
 */
package com.evvavo.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evvavo.json.NewsItem;
import com.evvavo.ui.NewsDetailsActivity;
import com.evvavo.util.LocalDataCache;

class NewsItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final NewsFragment fragment;

    NewsItemClickListener(NewsFragment newsfragment)
    {
        fragment = newsfragment;
    }

    /**
     * Ignores taps on the header at position 0, on the gallery row (a null slot) and on any row
     * past the data.
     */
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // position 0 is the list header
        if(i >= fragment.newsData.size() + 1 || i == 0 || fragment.newsData.get(i - 1) == null)
            return;
        // Converts the list position to a newsData index, so tapped position 3 reads
        // newsData.get(2).
        i--;
        // The click is stored under the item's pk, converted to a string.
        LocalDataCache.addUserClick(fragment.sContext, String.valueOf(((NewsItem)fragment.newsData.get(i)).pk));
        ((NewsItem)fragment.newsData.get(i)).readTime++;
        // Runs after the click is recorded and the count is raised, and before the intent is
        // built.
        fragment.getClickItem();
        Intent intent = new Intent(fragment.sContext, com.evvavo.ui.NewsDetailsActivity.class);
        intent.putExtra("type", "main");
        intent.putExtra("pk", ((NewsItem)fragment.newsData.get(i)).pk);
        intent.putExtra("url", ((NewsItem)fragment.newsData.get(i)).url);
        intent.putExtra("title", ((NewsItem)fragment.newsData.get(i)).title);
        intent.putExtra("summary", ((NewsItem)fragment.newsData.get(i)).summary);
        // readTime was incremented above, so a count of 41 goes out here as 42.
        intent.putExtra("redcount", ((NewsItem)fragment.newsData.get(i)).readTime);
        NewsDetailsActivity.setNewsitem((NewsItem)fragment.newsData.get(i));
        fragment.startActivity(intent);
    }
}
