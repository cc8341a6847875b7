/*
 * Finishes a channel-move animation between the two channel grids. While the animation runs,
 * isMove is true. When it ends, the floating view is removed, the moved item is made visible in
 * one adapter, and the pending item is removed from the other adapter.
 */
package com.evvavo.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;

import com.evvavo.topnewgrid.DragGrid;

class ChannelAnimationListener implements Animation.AnimationListener {
	
	/**
	 * parent holds animView, the floating copy that is removed once the animation ends.
	 */
	private final ViewGroup parent;
	private final View animView;
	private final GridView targetGrid;
	final ChannelActivity activity;
	
	ChannelAnimationListener(ChannelActivity activity,ViewGroup viewGroup,
			View view, GridView gridView) {
		this.activity = activity;
		this.parent = viewGroup;
		this.animView = view;
		this.targetGrid = gridView;
	}
	
	public void onAnimationEnd(Animation animation) {
		this.parent.removeView(this.animView);
		// A DragGrid here makes the item visible in otherAdapter and removes it from userAdapter;
		// any other grid does the reverse.
		if ((this.targetGrid instanceof DragGrid)) {
			this.activity.otherAdapter.setVisible(true);
			this.activity.otherAdapter.notifyDataSetChanged();
			this.activity.userAdapter.remove();
		} else {
			this.activity.userAdapter.setVisible(true);
			this.activity.userAdapter.notifyDataSetChanged();
			this.activity.otherAdapter.remove();
		}
		// Paired with the set in onAnimationStart, so isMove stays true for the span of this
		// animation.
		this.activity.isMove = false;
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
		this.activity.isMove = true;
	}

}
