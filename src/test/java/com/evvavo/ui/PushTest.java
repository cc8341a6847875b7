/*
 * A JPush notification-opened broadcast carrying an EXTRA_EXTRA of the form {"id":N} makes the app
 * start PushNewsDetailsActivity with that id as the "newsid" extra. The tests then check the
 * loaded page, collect, comments, share and a swipe that closes the screen. They also cover a
 * broadcast with no extras, an unknown id, and the path where the item comes from the static field
 * with type "main". The last tests check that the count returned from comments is kept, and that
 * back opens Welcome, which reports the push flag to the server.
 */
package com.evvavo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.jpush.android.api.JPushInterface;

import com.evvavo.json.NewsItem;
import com.evvavo.util.AppInfo;
import com.evvavo.util.LocalDataCache;
import com.torvevia.muddywater.AppTestBase;
import com.torvevia.muddywater.R;
import com.torvevia.muddywater.Welcome;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 16: a push notification opens the pushed item. */
public class PushTest extends AppTestBase {

	/**
	 * The id is spliced into the JSON unquoted, so it must be numeric text. setPackage limits the
	 * broadcast to this app's receivers, and the activity is started from the application context,
	 * so its Intent is read from the application's shadow.
	 */
	private static PushNewsDetailsActivity openPushed(String id) {
		android.app.Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"id\":" + id + "}"));
		waitFor(() -> true);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(PushNewsDetailsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(id, intent.getStringExtra("newsid"));
		return Robolectric.buildActivity(PushNewsDetailsActivity.class, intent).setup().get();
	}

	@Test
	public void notificationOpensThePushedItem() {
		PushNewsDetailsActivity push = openPushed("1003");
		// webview is assigned only once the pushed item has loaded, so it stays null until then.
		waitFor(() -> push.webview != null);
		// For an http page address the screen appends fromApp=1.
		assertEquals("http://m.portal.example/news/1003.html?fromApp=1", shadowOf(push.webview).getLastLoadedUrl());
		// The push screen shows the count in its own format, zero here.
		assertEquals("0评论", push.commentView.getText().toString());

		push.findViewById(R.id.menu_collect).performClick();
		assertEquals("收藏成功", toast());
		assertEquals(1003L, LocalDataCache.getCollectList(push).get(0).pk);

		push.findViewById(R.id.cotext_and_info_zzlzwy).performClick();
		assertEquals("1003", shadowOf(push).getNextStartedActivity().getStringExtra("newsid"));

		push.findViewById(R.id.introduction).performClick();
		// Share choice 1 opens an edit dialog titled with the news title, and its positive button
		// reports success after the server answers.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("要闻｜小微企业融资成本下降（3）", shadowOf(edit).getTitle().toString());
		edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "分享成功".equals(toast()));

		long t = SystemClock.uptimeMillis();
		// Worked example: a press at x 20 released at x 400 within 200 ms, with y moving only from
		// 200 to 210, is a rightward swipe and finishes the screen.
		push.onTouch(push.webview, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 200, 0));
		push.onTouch(push.webview, MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 400, 210, 0));
		assertTrue(push.isFinishing());
	}

	@Test
	public void aPushWithoutExtrasOpensNothingAndAnUnknownItemCloses() {
		android.app.Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7));
		waitFor(() -> true);
		// Without EXTRA_EXTRA no activity is started.
		assertNull(shadowOf(app).getNextStartedActivity());

		PushNewsDetailsActivity push = openPushed("999999");
		// An id the server does not know makes the screen finish by itself.
		waitFor(push::isFinishing);
	}

	@Test
	public void listPathClosesWithoutAnItemAndLoadsASecureUrlAsItIs() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushNewsDetailsActivity.class).putExtra("type", "main")
				.putExtra("pk", 1003L).putExtra("url", "https://m.portal.example/news/1003.html");
		// On this path a null static item makes the screen finish at once with an error toast.
		PushNewsDetailsActivity.setNewsitem(null);
		assertTrue(Robolectric.buildActivity(PushNewsDetailsActivity.class, intent).setup().get().isFinishing());
		assertEquals("信息错误", toast());

		PushNewsDetailsActivity.setNewsitem(new NewsItem(new JSONObject().put("pk", 1003).put("title", "要闻")));
		PushNewsDetailsActivity push = Robolectric.buildActivity(PushNewsDetailsActivity.class, intent).setup().get();
		// An https address is loaded as given, without fromApp=1.
		assertEquals("https://m.portal.example/news/1003.html", shadowOf(push.webview).getLastLoadedUrl());
	}

	@Test
	public void commentsOfAPushBeforeAnyStartShowRowsAndKeepTheReturnedCount() {
		// With the shared static image loader cleared, building row 0 below must still return a
		// view without throwing.
		Welcome.imageloader = null;
		PushNewsDetailsActivity push = openPushed("1001");
		waitFor(() -> push.webview != null);
		push.findViewById(R.id.cotext_and_info_zzlzwy).performClick();
		Intent intent = shadowOf(push).getNextStartedActivity();
		CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
		waitFor(() -> comments.listData.size() == 2);
		comments.adapter.getView(0, null, comments.listView);

		// A returned "commentcount" replaces the count that the next comment Intent carries.
		shadowOf(push).receiveResult(intent, 1, new Intent().putExtra("commentcount", 3L));
		push.findViewById(R.id.cotext_and_info_zzlzwy).performClick();
		assertEquals(3L, shadowOf(push).getNextStartedActivity().getLongExtra("commentcount", 0));
	}

	@Test
	public void backFromAPushOpensTheAppAndStartSendsThePushFlag() {
		PushNewsDetailsActivity push = openPushed("2001");
		waitFor(() -> push.webview != null);
		// Back on a pushed screen starts Welcome instead of only closing.
		push.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Welcome.class.getName(), shadowOf(push).getNextStartedActivity().getComponent().getClassName());
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		// Starting Welcome stores push flag "0" for this device's IMEI on the server.
		waitFor(() -> "0".equals(server.pushModels.get(AppInfo.getImei(welcome))));
	}
}
