/*
 * Lets the user reorder a column grid by dragging. A long press records the pressed position. Each
 * move over another cell calls exchange on the ColumnAdapter, so this grid must be given a
 * ColumnAdapter. Lifting or cancelling the touch ends the drag.
 */
package com.evvavo.topnewgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * 我的栏目格子：长按一个栏目后拖动，经过的格子与它交换位置，松手结束
 */
public class DragGrid extends GridView implements AdapterView.OnItemLongClickListener {

	/**
	 * INVALID_POSITION means no drag is in progress.
	 */
	private int dragPosition = INVALID_POSITION;

	public DragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(this);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		dragPosition = position;
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragPosition == INVALID_POSITION) {
			// Without a drag, touches get normal GridView handling, including scrolling.
			return super.onTouchEvent(ev);
		}
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (position != INVALID_POSITION && position != dragPosition) {
				((ColumnAdapter) getAdapter()).exchange(dragPosition, position);
				// The dragged item now sits at position, so later moves continue from there.
				dragPosition = position;
			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			dragPosition = INVALID_POSITION;
		}
		// Every event during a drag is consumed, so the grid doesn't scroll under the finger.
		return true;
	}
}
