package com.torvevia.muddywater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.KeyEvent;
import android.widget.TextView;

import com.evvavo.fragment.NewsFragment;
import com.evvavo.ui.TabhostActivity;

import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/** Job 2: the News tab. */
public class NewsTabTest extends AppTestBase {

	@Test
	public void tabsFollowStoredColumnsAndTapOrSwipeSwitches() {
		MainActivity main = newsTab(openTabs());
		assertEquals(6, main.mRadioGroup_content.getChildCount());
		assertEquals("要闻", ((TextView) main.mRadioGroup_content.getChildAt(0)).getText());
		assertEquals(6, main.mViewPager.getAdapter().getCount());
		assertTrue(main.mRadioGroup_content.getChildAt(0).isSelected());

		main.mRadioGroup_content.getChildAt(3).performClick();
		assertEquals(3, main.mViewPager.getCurrentItem());
		assertTrue(main.mRadioGroup_content.getChildAt(3).isSelected());
		assertFalse(main.mRadioGroup_content.getChildAt(0).isSelected());

		main.mViewPager.setCurrentItem(1);
		assertEquals(1, main.columnSelectIndex);
		assertTrue(main.mRadioGroup_content.getChildAt(1).isSelected());
		assertFalse(main.mRadioGroup_content.getChildAt(3).isSelected());
		waitFor(() -> page(main, 1).sListView != null && page(main, 1).sListView.getCount() > 3);
	}

	@Test
	public void columnReselectedAfterIntervalReloads() {
		MainActivity main = newsTab(openTabs());
		NewsFragment first = page(main, 0);
		int pageOne = first.sListView.getCount();
		first.loadMore();
		waitFor(() -> first.sListView.getCount() == pageOne + 15);
		main.mViewPager.setCurrentItem(1);
		main.mViewPager.setCurrentItem(0);
		assertEquals(pageOne + 15, first.sListView.getCount());

		MainActivity.refreshTime.put("1", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis() - 3600000L)));
		main.mViewPager.setCurrentItem(1);
		main.mViewPager.setCurrentItem(0);
		waitFor(() -> first.sListView.getCount() == pageOne);
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() {
		TabhostActivity tabs = openTabs();
		MainActivity main = newsTab(tabs);
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出程序", toast());
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			public void checkPermission(Permission perm) {
			}
		});
		try {
			main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			fail("the second back press should end the app");
		} catch (SecurityException expected) {
			assertEquals("exit 0", expected.getMessage());
		} finally {
			System.setSecurityManager(previous);
		}
	}
}
