package com.torvevia.muddywater;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evvavo.column.ColumnInfo;
import com.evvavo.fragment.NewsFragment;
import com.evvavo.ui.TabhostActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** Runs each test against a fresh news server stand-in on the app's own host names. */
@RunWith(AppRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {

	protected NewsServer server;

	@Before
	public void startServer() throws Exception {
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		server = NewsServer.start(System.getProperty("newsserver.data"));
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	/** Loads the columns from the server as Welcome does, then opens the four tabs. */
	protected static TabhostActivity openTabs() {
		assertTrue(ColumnInfo.getColumnList(RuntimeEnvironment.getApplication(), null));
		return Robolectric.buildActivity(TabhostActivity.class).setup().visible().get();
	}

	/** The News tab's activity, after its first column's first page has arrived. */
	protected static MainActivity newsTab(TabhostActivity tabs) {
		MainActivity main = (MainActivity) tabs.getLocalActivityManager().getActivity("0");
		waitFor(() -> page(main, 0).sListView != null && page(main, 0).sListView.getCount() > 3);
		return main;
	}

	protected static NewsFragment page(MainActivity main, int i) {
		return (NewsFragment) main.fragments.get(i);
	}

	/** Logs the seeded reader in through the app's own ApiClient.login. */
	protected static void login(android.content.Context context) {
		java.util.Map<String, String> params = new java.util.HashMap<>();
		params.put("userId", "reader@example.com");
		params.put("password", "secret123");
		org.junit.Assert.assertEquals("0", com.evvavo.config.ApiClient.login(context, params));
	}

	/** The texts of the News tab's column tabs, in order. */
	protected static java.util.List<String> columnTabs(MainActivity main) {
		java.util.List<String> texts = new java.util.ArrayList<>();
		for (int i = 0; i < main.mRadioGroup_content.getChildCount(); i++) {
			texts.add(((android.widget.TextView) main.mRadioGroup_content.getChildAt(i)).getText().toString());
		}
		return texts;
	}

	/** The shadow of any activity, the tab host included (its own shadow is HostShadows.Tabs). */
	protected static org.robolectric.shadows.ShadowActivity host(android.app.Activity activity) {
		return org.robolectric.shadow.api.Shadow.extract(activity);
	}

	/** The text of the latest toast. */
	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Runs the main looper, letting worker threads deliver, until the condition holds. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in time");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
