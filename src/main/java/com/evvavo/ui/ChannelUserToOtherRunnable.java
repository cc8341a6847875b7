/*
 * Animates a channel item from its start location to the last visible cell of the user grid, then
 * marks position for removal in otherAdapter; if anything throws, nothing moves.
 */
package com.evvavo.ui;

import android.widget.ImageView;

import com.evvavo.column.ColumnInfo;

class ChannelUserToOtherRunnable implements Runnable {

	private final ImageView imageView;
	private final int[] location;
	private final ColumnInfo info;
	private final int position;
	final ChannelActivity activity;
	
	ChannelUserToOtherRunnable(ChannelActivity activity,ImageView imageView, int[] location,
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
			// Filled with the window coordinates of the user grid's last visible cell, which is
			// where the animation ends.
			int[] endLocation = new int[2];
			this.activity.userGridView
					.getChildAt(
							this.activity.userGridView
									.getLastVisiblePosition())
					.getLocationInWindow(endLocation);
			this.activity.MoveAnim(this.imageView, this.location, endLocation, this.info,
					this.activity.otherGridView);
			// Marked only after MoveAnim has been called, so a failed lookup leaves the adapter
			// unchanged.
			this.activity.otherAdapter.setRemove(this.position);
			return;
		} catch (Exception e) {
		}
	}

}
