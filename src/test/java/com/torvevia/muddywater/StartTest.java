package com.torvevia.muddywater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TabHost;

import com.evvavo.json.StartImageItem;
import com.evvavo.ui.TabhostActivity;
import com.evvavo.util.LocalDataCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTestBase {

	@Test
	public void firstRunShowsGuidePagesThenOpensTabs() {
		ActivityController<Welcome> c = Robolectric.buildActivity(Welcome.class).setup();
		Welcome welcome = c.get();
		waitFor(() -> LocalDataCache.getUserColumns(welcome) != null);
		assertEquals(6, LocalDataCache.getUserColumns(welcome).size());
		assertEquals(3, welcome.gallery.getCount());
		for (int i = 0; i < 3; i++) {
			welcome.gallery.performItemClick(null, i, i);
		}
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(TabhostActivity.class.getName(), next.getComponent().getClassName());
		TabhostActivity tabs = Robolectric.buildActivity(TabhostActivity.class, next).setup().get();
		TabHost host = tabs.getTabHost();
		assertEquals(4, host.getTabWidget().getTabCount());
		MainActivity main = (MainActivity) tabs.getLocalActivityManager().getCurrentActivity();
		assertEquals(6, main.mRadioGroup_content.getChildCount());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void storedStartImagesShowThenTheLoadOpensTabs() {
		StartImageItem.getstartimage(RuntimeEnvironment.getApplication());
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		assertEquals(2, welcome.gallery.getCount());
		waitFor(welcome::isFinishing);
		assertEquals(6, LocalDataCache.getUserColumns(welcome).size());
		assertEquals(TabhostActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertEquals(null, shadowOf(welcome).getNextStartedActivity());
	}

	@Test
	public void failedLoadShowsTheNetworkErrorToast() {
		StartImageItem.getstartimage(RuntimeEnvironment.getApplication());
		server.stop();
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		waitFor(() -> "网络错误".equals(toast()));
		assertEquals(null, LocalDataCache.getUserColumns(welcome));
		waitFor(welcome::isFinishing);
	}

	@Test
	public void crashHandlerMakesTheNewsTabClose() {
		TabhostActivity tabs = openTabs();
		MainActivity main = newsTab(tabs);
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));
		assertTrue(main.application.need2Exit());
		main.onStart();
		assertTrue(main.isFinishing());
	}
}
