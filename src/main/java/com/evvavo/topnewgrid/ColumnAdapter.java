/*
 * Serves a column grid from a Vector of ColumnInfo that the caller hands in, and getColumns
 * returns that same Vector, so the caller sees every change made here. addItem, remove and
 * exchange change the list and then call notifyDataSetChanged. Two flags decide which cells
 * getView shows as invisible: visible=false hides the last cell, and setRemove marks one position.
 * Call setRemove before remove(), because remove() deletes whatever position was marked.
 */
package com.evvavo.topnewgrid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvavo.column.ColumnInfo;
import com.torvevia.muddywater.R;

import java.util.Vector;

/**
 * 栏目格子的适配器。移动中的新栏目先隐藏在末尾，动画结束后再显示；被移走的栏目先记下位置，动画结束后删除。
 */
public class ColumnAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final Vector<ColumnInfo> columns;
	/**
	 * When false, the last cell is drawn invisible; setVisible sets it and nothing in this adapter
	 * clears it.
	 */
	private boolean visible = true;
	/**
	 * Position to hide now and delete at the next remove(); -1 means nothing is marked.
	 */
	private int removePosition = -1;

	public ColumnAdapter(Context context, Vector<ColumnInfo> columns) {
		this.inflater = LayoutInflater.from(context);
		// A null list becomes an empty Vector, so no other method needs a null check.
		this.columns = columns == null ? new Vector<ColumnInfo>() : columns;
	}

	public Vector<ColumnInfo> getColumns() {
		return columns;
	}

	public void addItem(ColumnInfo column) {
		columns.add(column);
		notifyDataSetChanged();
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setRemove(int position) {
		removePosition = position;
	}

	public void remove() {
		// An unmarked or out-of-range position deletes nothing, but the mark is still reset and
		// the grid still refreshes.
		if (removePosition >= 0 && removePosition < columns.size()) {
			columns.remove(removePosition);
		}
		removePosition = -1;
		notifyDataSetChanged();
	}

	/** Moves the column at from to position to, shifting the ones between. */
	public void exchange(int from, int to) {
		// Example: on [A,B,C], exchange(0,2) removes A to leave [B,C], then inserts it at 2 to
		// give [B,C,A].
		columns.add(to, columns.remove(from));
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return columns.size();
	}

	@Override
	public ColumnInfo getItem(int position) {
		return columns.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes after exchange or remove.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as it is; the root of channel_item must be a TextView for this
		// cast to work.
		TextView view = (TextView) (convertView != null ? convertView
				: inflater.inflate(R.layout.channel_item, parent, false));
		view.setText(columns.get(position).title);
		// INVISIBLE rather than GONE keeps the cell's space, so the other cells don't move while a
		// cell is hidden.
		boolean hidden = (!visible && position == columns.size() - 1) || position == removePosition;
		view.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
		return view;
	}
}
