/*
 * Forwards a click on the load-more view to CommentActivity.loadMore.
 */
package com.evvavo.ui;

import android.view.View;

class CommentLoadMoreListener implements View.OnClickListener {
	final CommentActivity activity;

	CommentLoadMoreListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadMore();
	}
}
