/*
 * Exercises the first column's news page inside MainActivity. The first test covers the gallery
 * header, row formatting, gallery and row clicks, read colour and the favourite mark. The second
 * covers paging until no more data, then a pull-to-refresh gesture that reloads the first page.
 */
package com.evvavo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvavo.json.NewsItem;
import com.evvavo.ui.NewsDetailsActivity;
import com.evvavo.util.LocalDataCache;
import com.torvevia.muddywater.AppTestBase;
import com.torvevia.muddywater.MainActivity;
import com.torvevia.muddywater.R;

import org.junit.Test;

/** Job 3: one column's news list. */
public class NewsListTest extends AppTestBase {

	/**
	 * A null convertView forces a fresh row that reflects the current data.
	 */
	private static View row(NewsFragment f, int i) {
		return f.sNewsAdapter.getView(i, null, f.sListView);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void firstPageShowsGalleryAndRows() throws Exception {
		MainActivity main = newsTab(openTabs());
		NewsFragment f = page(main, 0);
		// 16 entries, with entry 0 being the gallery header row.
		assertEquals(16, f.newsData.size());
		View header = row(f, 0);
		assertEquals(View.VISIBLE, header.findViewById(R.id.news_title_layout).getVisibility());
		assertEquals(3, f.gallery.getCount());
		assertEquals("3", ((TextView) header.findViewById(R.id.allcount)).getText().toString());
		// Waits for the first image, then sleeps long enough for the gallery to advance once to
		// index 1.
		waitFor(() -> f.current == 0);
		assertEquals("1", f.selectimage.getText().toString());
		assertEquals("要闻｜高校毕业生就业形势调查（1）", f.index_item_top_text.getText().toString());
		Thread.sleep(5200);
		waitFor(() -> f.current == 1);
		assertEquals("2", f.selectimage.getText().toString());

		View first = row(f, 1);
		assertEquals("要闻｜高校毕业生就业形势调查（1）", text(first, R.id.title));
		assertEquals("李华", text(first, R.id.author));
		assertEquals("37分钟前", text(first, R.id.news_date));
		assertEquals(View.VISIBLE, first.findViewById(R.id.summary).getVisibility());
		assertEquals(View.GONE, row(f, 2).findViewById(R.id.summary).getVisibility());
		assertEquals(View.GONE, row(f, 3).findViewById(R.id.news_thumbnail).getVisibility());
		// The read count is shown shortened, in the form expected here.
		assertEquals("1.1W", text(row(f, 13), R.id.news_readcount));
		View picture = row(f, 5);
		assertEquals(View.VISIBLE, picture.findViewById(R.id.news_picture_layout).getVisibility());
		assertEquals(View.GONE, picture.findViewById(R.id.news_content_layout).getVisibility());
		assertEquals("要闻｜博物馆夜间开放受欢迎（5）", text(picture, R.id.news_picture_title));
		int unread = main.getResources().getColor(R.color.news_title_unread);
		assertEquals(unread, ((TextView) row(f, 2).findViewById(R.id.title)).getCurrentTextColor());

		// Opening a gallery image starts the details screen with that item's pk and URL, and
		// stores it as NewsDetailsActivity's current item.
		f.gallery.performItemClick(null, 1, 1);
		android.content.Intent fromGallery = shadowOf(main).getNextStartedActivity();
		assertEquals(1002L, fromGallery.getLongExtra("pk", 0));
		assertEquals("http://m.site.example/news/1002.html", fromGallery.getStringExtra("url"));
		assertEquals(1002L, NewsDetailsActivity.getNewsitem().newsPk);
		// Passes a used gallery view back in as convertView, so the recycling path in getView also
		// runs.
		View recycled = f.gallery.getAdapter().getView(1, null, f.gallery);
		f.gallery.getAdapter().getView(2, recycled, f.gallery);
		// List position 1 comes after XListView's header at 0, so it is the gallery row; clicking
		// it must start nothing.
		f.sListView.performItemClick(row(f, 0), 1, 1);
		assertNull(shadowOf(main).getNextStartedActivity());

		// Position 3 is data row 2, because of the list header; opening it turns its title to the
		// read colour.
		f.sListView.performItemClick(row(f, 2), 3, 3);
		assertEquals(NewsDetailsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		int read = main.getResources().getColor(R.color.news_read);
		assertEquals(read, ((TextView) row(f, 2).findViewById(R.id.title)).getCurrentTextColor());

		LinearLayout mark = (LinearLayout) row(f, 4).findViewById(R.id.news_collected);
		assertEquals(View.GONE, mark.getVisibility());
		// Saving a favourite makes the mark show on that row the next time it is built.
		assertTrue(LocalDataCache.addCollect(main, (NewsItem) f.newsData.get(4), ""));
		assertEquals(View.VISIBLE, row(f, 4).findViewById(R.id.news_collected).getVisibility());
	}

	@Test
	public void loadMoreAppendsUntilNoMoreAndPullRefreshes() {
		MainActivity main = newsTab(openTabs());
		NewsFragment f = page(main, 0);
		f.moreTextView.performClick();
		// One click on "more" grows the list from 16 to 31, and the first added item is at index
		// 16.
		waitFor(() -> f.newsData.size() == 31);
		assertEquals(1016L, ((NewsItem) f.newsData.get(16)).pk);
		assertEquals("点击加载更多", f.moreTextView.getText().toString());
		f.loadMore();
		waitFor(() -> f.newsData.size() == 35);
		f.loadMore();
		// The third page adds 4, bringing it to 35; the next load finds nothing and sets the end
		// flag and text.
		waitFor(() -> f.isNotMoreData);
		assertEquals("没有更多了", f.moreTextView.getText().toString());
		assertEquals(35, f.newsData.size());

		long t = SystemClock.uptimeMillis();
		// Two 150 px moves become about 83 px each of header height after the 1.8 resistance; the
		// release then refreshes back to 16 items.
		f.sListView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
		f.sListView.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 250, 0));
		f.sListView.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 400, 0));
		f.sListView.onTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, 400, 0));
		waitFor(() -> f.newsData.size() == 16 && !f.isRefreshdata);
		assertEquals(1001L, ((NewsItem) f.newsData.get(1)).pk);
		assertEquals("点击加载更多", f.moreTextView.getText().toString());
		assertTrue(f.sListView.getChildCount() > 0);
	}
}
