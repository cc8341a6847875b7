/*
 * Holds the four views of one communication row, so the adapter can rebind a recycled row without
 * looking them up again.
 */
package com.evvavo.ui;

import android.widget.ImageView;
import android.widget.TextView;

class CommunicationViewHolder {

	public TextView username;
	public TextView content;
	public ImageView headImage;
	public TextView createDate;
	final CommunicationActivity activity;

	CommunicationViewHolder(CommunicationActivity communicationActivity) {
		this.activity = communicationActivity;
	}
	
}
