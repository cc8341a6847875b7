/*
 * Animates a channel item from its start location to the last visible cell of the other grid, then
 * marks position for removal in userAdapter; if anything throws, nothing moves.
 */
package com.evvavo.ui;

import android.widget.ImageView;

import com.evvavo.column.ColumnInfo;

class ChannelOtherToUserRunnable implements Runnable {

	private final ImageView imageView;
	private final int[] location;
	private final ColumnInfo info;
	private final int position;
	final ChannelActivity activity;
	
	ChannelOtherToUserRunnable(ChannelActivity activity,ImageView imageView, int[] location,
			ColumnInfo info, int position) {
		this.activity = activity;
		this.imageView = imageView;
		this.location = location;
		this.info = info;
		this.position = position;
	}
	
	public void run() {
		// Any exception, for example getChildAt returning null when no child is found, is
		// swallowed, and the move does nothing.
		try {
			// Filled with the window coordinates of the other grid's last visible cell, which is
			// where the animation ends.
			int[] endLocation = new int[2];
			this.activity.otherGridView
					.getChildAt(
							this.activity.otherGridView.getLastVisiblePosition())
					.getLocationInWindow(endLocation);
			this.activity.MoveAnim(this.imageView, this.location, endLocation, this.info,
					this.activity.userGridView);
			// Marked only after MoveAnim has been called, so a failed lookup leaves the adapter
			// unchanged.
			this.activity.userAdapter.setRemove(this.position);
			return;
		} catch (Exception e) {
		}
	}

}
