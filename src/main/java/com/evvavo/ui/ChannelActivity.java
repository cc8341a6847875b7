/*
 * Moves columns between the user grid and the other grid. A click snapshots the tapped cell as a
 * bitmap and adds the column, hidden, to the end of the opposite adapter. A runnable posted 50 ms
 * later continues the move and hands off to MoveAnim, which flies the snapshot across an overlay.
 * The animation listener then finishes the change on fromGrid. Overriding finish() makes every
 * exit save both lists.
 */
package com.evvavo.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.evvavo.column.ColumnInfo;
import com.evvavo.topnewgrid.ColumnAdapter;
import com.evvavo.topnewgrid.DragGrid;
import com.evvavo.util.LocalDataCache;
import com.torvevia.muddywater.R;

/**
 * 栏目管理：上面是我的栏目，下面是其他栏目，点击把栏目移到另一边，离开时保存并返回 1
 */
public class ChannelActivity extends Activity implements AdapterView.OnItemClickListener {

	DragGrid userGridView;
	GridView otherGridView;
	ColumnAdapter userAdapter;
	ColumnAdapter otherAdapter;
	/**
	 * While true, item clicks do nothing.
	 */
	boolean isMove = false;
	private FrameLayout moveLayer;
	/**
	 * Runs the delayed move runnables on the main thread.
	 */
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.channel);
		userGridView = (DragGrid) findViewById(R.id.userGridView);
		otherGridView = (GridView) findViewById(R.id.otherGridView);
		userAdapter = new ColumnAdapter(this, LocalDataCache.getUserColumns(this));
		// The other grid starts from the stored list of all columns.
		otherAdapter = new ColumnAdapter(this, LocalDataCache.getAllColumns(this));
		userGridView.setAdapter(userAdapter);
		otherGridView.setAdapter(otherAdapter);
		userGridView.setOnItemClickListener(this);
		otherGridView.setOnItemClickListener(this);
		findViewById(R.id.channel_close).setOnClickListener(new ChannelCloseListener(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (isMove) {
			return;
		}
		// The snapshot is taken before the adapters change, so it shows the cell as it was tapped.
		ImageView moveView = copyOf(view);
		int[] startLocation = new int[2];
		// Window coordinates, so they line up with the overlay that MoveAnim places on the decor
		// view.
		view.getLocationInWindow(startLocation);
		if (parent == userGridView) {
			ColumnInfo channel = userAdapter.getItem(position);
			// The column is added hidden at the end, then shown when the animation ends; the 50 ms
			// delay lets the grid lay out that new cell before the runnable runs.
			otherAdapter.setVisible(false);
			otherAdapter.addItem(channel);
			handler.postDelayed(new ChannelOtherToUserRunnable(this, moveView, startLocation, channel, position), 50L);
		} else {
			ColumnInfo channel = otherAdapter.getItem(position);
			userAdapter.setVisible(false);
			userAdapter.addItem(channel);
			handler.postDelayed(new ChannelUserToOtherRunnable(this, moveView, startLocation, channel, position), 50L);
		}
	}

	private ImageView copyOf(View view) {
		// Bitmap.createBitmap rejects a zero width or height, so an unmeasured view gets a 1×1
		// bitmap instead.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		ImageView copy = new ImageView(this);
		copy.setImageBitmap(bitmap);
		return copy;
	}

	/** Flies moveView from startLocation to endLocation above the grids; the listener completes the move. */
	public void MoveAnim(ImageView moveView, int[] startLocation, int[] endLocation, ColumnInfo channel, GridView fromGrid) {
		// The overlay is made once and kept on the decor view, full-screen, so later moves reuse
		// it and the copy can cross both grids.
		if (moveLayer == null) {
			moveLayer = new FrameLayout(this);
			((ViewGroup) getWindow().getDecorView()).addView(moveLayer,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = startLocation[0];
		lp.topMargin = startLocation[1];
		moveLayer.addView(moveView, lp);
		// The deltas are relative to the copy's start margins; for example, a start of (100,200)
		// and an end of (300,600) move it by 200 and 400 pixels over 300 ms.
		TranslateAnimation animation = new TranslateAnimation(0, endLocation[0] - startLocation[0], 0, endLocation[1] - startLocation[1]);
		animation.setDuration(300L);
		// The listener gets the overlay, the copy and the source grid, so it can remove the copy
		// and finish the change in that grid.
		animation.setAnimationListener(new ChannelAnimationListener(this, moveLayer, moveView, fromGrid));
		moveView.startAnimation(animation);
	}

	/** Leaving by the close control or back saves both lists and tells MainActivity to check them. */
	@Override
	public void finish() {
		// Each grid is saved from its adapter's live list, so the saved order is the order
		// currently on screen.
		LocalDataCache.saveUserColumn(this, LocalDataCache.buildColumnJson(this, userAdapter.getColumns()));
		LocalDataCache.saveAllColumn(this, LocalDataCache.buildColumnJson(this, otherAdapter.getColumns()));
		// The result is set before super.finish(); a result set after that would not reach the
		// caller.
		setResult(1);
		super.finish();
	}
}
