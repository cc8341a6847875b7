/*
 * Holds the four views of one comment_item row. It is kept as that row's tag so getView can refill
 * them without calling findViewById again.
 */
package com.evvavo.ui;

import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder {
	public TextView contentView;
	public TextView usernameView;
	public TextView dateView;
	public ImageView headView;
	final CommentActivity activity;

	CommentViewHolder(CommentActivity activity) {
		this.activity = activity;
	}
}
