/*
 * Opens the channel editor from the news tab's more button and moves columns between the user grid
 * (six items) and the other grid (three). It also reorders the user grid by a long press and drag.
 * Closing the editor returns code 1, and feeding that to MainActivity rebuilds its tab titles and
 * pager in the new order. The second test checks what ColumnStore keeps once the tabs have opened.
 */
package com.evvavo.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evvavo.model.UserInfo;
import com.evvavo.topnewgrid.ColumnStore;
import com.evvavo.util.LocalDataCache;
import com.torvevia.muddywater.AppTestBase;
import com.torvevia.muddywater.MainActivity;
import com.torvevia.muddywater.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Job 4: channel management. */
public class ChannelTest extends AppTestBase {

	/**
	 * A move takes one item out of one grid and adds it to the other, so the total stays at 6 + 3
	 * = 9. Waiting for isMove to clear and the total to settle keeps the next tap from landing
	 * during an animation.
	 */
	private static void tap(ChannelActivity channel, android.widget.GridView grid, int position) {
		grid.performItemClick(grid.getChildAt(position), position, position);
		waitFor(() -> !channel.isMove && channel.userAdapter.getCount() + channel.otherAdapter.getCount() == 9);
	}

	@Test
	public void movedColumnsRebuildTheNewsTab() {
		TabhostActivity tabs = openTabs();
		MainActivity main = newsTab(tabs);
		main.button_more_columns.performClick();
		ShadowActivity.IntentForResult started = host(tabs).getNextStartedActivityForResult();
		assertEquals(ChannelActivity.class.getName(), started.intent.getComponent().getClassName());
		ChannelActivity channel = Robolectric.buildActivity(ChannelActivity.class, started.intent).setup().visible().get();
		assertEquals(6, channel.userGridView.getCount());
		assertEquals(3, channel.otherGridView.getCount());

		tap(channel, channel.userGridView, 1);
		waitFor(() -> channel.userAdapter.getCount() == 5);
		// Tapping user position 1 appends that column to the other grid, which grows from 3 to 4,
		// so it sits at index 3.
		assertEquals("国内", channel.otherAdapter.getItem(3).title);
		tap(channel, channel.otherGridView, 0);
		waitFor(() -> channel.userAdapter.getCount() == 6);
		assertEquals("文化", channel.userAdapter.getItem(5).title);

		View from = channel.userGridView.getChildAt(0);
		View to = channel.userGridView.getChildAt(2);
		// Worked example: the user grid is now 要闻, 国际, 财经, 科技, 体育, 文化. Dragging index 0 onto child
		// 2 gives 国际, 财经, 要闻, 科技, 体育, 文化, the order checked on the tabs below.
		channel.userGridView.getOnItemLongClickListener().onItemLongClick(channel.userGridView, from, 0, 0);
		long t = SystemClock.uptimeMillis();
		channel.userGridView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, to.getLeft() + 5, to.getTop() + 5, 0));
		channel.userGridView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, to.getLeft() + 5, to.getTop() + 5, 0));
		assertEquals("要闻", channel.userAdapter.getItem(2).title);

		channel.findViewById(R.id.channel_close).performClick();
		assertEquals(1, shadowOf(channel).getResultCode());
		// The channel result has to be delivered to MainActivity by hand for it to rebuild.
		host(main).receiveResult(started.intent, 1, null);
		assertEquals(java.util.Arrays.asList("国际", "财经", "要闻", "科技", "体育", "文化"), columnTabs(main));
		assertEquals(6, main.mViewPager.getAdapter().getCount());
		assertEquals(3, LocalDataCache.getAllColumns(main).size());
	}

	@Test
	public void columnStoreKeepsOrderTitleAndId() {
		// The store stays empty until the tabs have opened once, and opening them writes six
		// columns.
		assertEquals(0, ColumnStore.getColumns(RuntimeEnvironment.getApplication()).size());
		openTabs();
		List<UserInfo> columns = ColumnStore.getColumns(RuntimeEnvironment.getApplication());
		assertEquals(6, columns.size());
		// The store reuses UserInfo: the column title is read from getHeadImg and its id from
		// getUsername.
		assertEquals("国内", columns.get(1).getHeadImg());
		assertEquals("2", columns.get(1).getUsername());
	}
}
