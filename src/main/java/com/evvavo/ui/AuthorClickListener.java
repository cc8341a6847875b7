/*
 * Opens the author page for the news item that the details screen currently shows.
 */
package com.evvavo.ui;

import android.content.Intent;
import android.view.View;

class AuthorClickListener implements View.OnClickListener {

	final NewsDetailsActivity activity;

	AuthorClickListener(NewsDetailsActivity newsDetailsActivity) {
		this.activity = newsDetailsActivity;
	}
	
	public void onClick(View view) {
		Intent intent = new Intent(this.activity, AuthorActivity.class);
		// Reads the static newsitem shared with the details screen, so newsitem must already be
		// set when the click happens.
		intent.putExtra("url", NewsDetailsActivity.newsitem.authorUrl);
		this.activity.startActivity(intent);
	}
}
