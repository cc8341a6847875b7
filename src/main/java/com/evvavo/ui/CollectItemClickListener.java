/*
 * Opens the details screen for a tapped collected news item, passing its fields as extras and also
 * setting the static item that the details screen reads.
 */
package com.evvavo.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CollectItemClickListener implements AdapterView.OnItemClickListener {
	
	final CollectActivity activity;

	CollectItemClickListener(CollectActivity activity) {
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions at or beyond newsData.size() are ignored, so a row with no backing entry opens
		// nothing.
		if (position < this.activity.newsData.size()) {
			Intent intent = new Intent(this.activity.context,
					NewsDetailsActivity.class);
			// Type "main" is sent together with url, title, summary, comment count and pk, all
			// taken from the same entry.
			intent.putExtra("type", "main");
			intent.putExtra("url",this.activity.newsData.get(position).url);
			intent.putExtra("title",this.activity.newsData.get(position).title);
			intent.putExtra("summary",this.activity.newsData.get(position).summary);
			intent.putExtra("redcount",this.activity.newsData.get(position).commentCount);
			intent.putExtra("pk",this.activity.newsData.get(position).pk);
			// Sets the shared static item before the start, so it is already in place when the
			// details screen and its listeners read newsitem.
			NewsDetailsActivity.setNewsitem(this.activity.newsData
					.get(position));
			this.activity.startActivity(intent);
		}
	}
}
