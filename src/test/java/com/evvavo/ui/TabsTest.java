/*
 * Covers the tab host's Collected (1), Editor (2) and Me (3) tabs and the message board. Items are
 * collected through LocalDataCache, then checked for newest-first order, deletion in edit mode and
 * opening details. The Editor tab reads a message count from the server and updates it from the
 * board's returned result. The board pages its messages and lets a logged-in user post. The Me tab
 * covers login state, logout, clearing collects and images, the push switch reported to the
 * server, and app sharing.
 */
package com.evvavo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evvavo.json.NewsItem;
import com.evvavo.util.AppInfo;
import com.evvavo.util.LocalDataCache;
import com.evvavo.widget.SwitchButton;
import com.torvevia.muddywater.AppTestBase;
import com.torvevia.muddywater.R;
import com.torvevia.muddywater.Welcome;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 9 to 12: the Collected, Editor and Me tabs and the message board. */
public class TabsTest extends AppTestBase {

	/**
	 * Builds a NewsItem with id and pk equal, relative URLs, a fixed author and a comment count of
	 * 2, so each field can be checked after storage.
	 */
	private static NewsItem item(long pk, String title) throws Exception {
		return new NewsItem(new JSONObject().put("id", pk).put("pk", pk).put("title", title).put("url", "/news/" + pk + ".html")
				.put("author", "李华").put("createDate", "2026-12-01 08:00").put("commentCount", 2).put("shareUrl", "/share/" + pk + ".html").put("authorUrl", "/author/lihua.html"));
	}

	@Test
	public void collectedTabListsDeletesAndOpens() throws Exception {
		TabhostActivity tabs = openTabs();
		LocalDataCache.addCollect(tabs, item(1001, "甲"), "");
		LocalDataCache.addCollect(tabs, item(1002, "乙"), "");
		tabs.getTabHost().setCurrentTab(1);
		CollectActivity collect = (CollectActivity) tabs.getLocalActivityManager().getCurrentActivity();
		ListView list = (ListView) collect.findViewById(R.id.collect_list);
		assertEquals(2, list.getCount());
		// Collects list newest first, so the later item 乙 is at index 0.
		assertEquals("乙", collect.newsData.get(0).title);

		LocalDataCache.addCollect(tabs, item(1003, "丙"), "");
		tabs.getTabHost().setCurrentTab(0);
		// Switching away and back is what makes the tab reload the new entry.
		tabs.getTabHost().setCurrentTab(1);
		assertEquals(3, list.getCount());

		collect.findViewById(R.id.collect_edit).performClick();
		View row = collect.sNewsAdapter.getView(1, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.delete).getVisibility());
		// Worked example: the list is 丙, 乙, 甲, so deleting row 1 removes 乙 and leaves 甲 at index
		// 1, with every field intact after storage.
		row.findViewById(R.id.delete).performClick();
		waitFor(() -> LocalDataCache.getCollectList(collect).size() == 2);
		NewsItem kept = LocalDataCache.getCollectList(collect).get(1);
		assertEquals("甲", kept.title);
		assertEquals("李华", kept.author);
		assertEquals("2026-12-01 08:00", kept.createDate);
		assertEquals(2L, kept.commentCount);
		assertEquals("/share/1001.html", kept.shareUrl);
		assertEquals("/author/lihua.html", kept.authorUrl);

		list.performItemClick(null, 1, 1);
		Intent details = shadowOf(collect).getNextStartedActivity();
		assertEquals(NewsDetailsActivity.class.getName(), details.getComponent().getClassName());
		// Opening a collected row passes its pk in the "pk" extra.
		assertEquals(1001L, details.getLongExtra("pk", 0));
	}

	@Test
	public void editorTabCountsAndOpensTheBoard() {
		TabhostActivity tabs = openTabs();
		tabs.getTabHost().setCurrentTab(2);
		AboutusActivity about = (AboutusActivity) tabs.getLocalActivityManager().getCurrentActivity();
		// The count comes from the server asynchronously.
		waitFor(() -> "22".equals(about.count_view.getText().toString()));
		about.findViewById(R.id.aboutus_communication).performClick();
		Intent board = shadowOf(about).getNextStartedActivity();
		assertEquals(CommunicationActivity.class.getName(), board.getComponent().getClassName());
		assertEquals(22L, board.getLongExtra("count", 0));
		// The board returns its count in the "count" extra, and the tab shows it.
		host(about).receiveResult(board, 1, new Intent().putExtra("count", 23L));
		assertEquals("23", about.count_view.getText().toString());
	}

	@Test
	public void messageBoardPagesAndALoggedInUserPosts() {
		Welcome.imageloader = new com.evvavo.util.ImageLoader(org.robolectric.RuntimeEnvironment.getApplication());
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CommunicationActivity.class).putExtra("count", 22L);
		CommunicationActivity board = Robolectric.buildActivity(CommunicationActivity.class, intent).setup().get();
		// The first page holds 20 messages.
		waitFor(() -> board.listData.size() == 20);
		assertEquals("科技栏目内容新颖", board.listData.get(0).content);
		board.loadMore();
		waitFor(() -> board.listData.size() == 22);
		// Once all 22 are loaded, the footer is removed so no further page is requested.
		assertEquals(0, board.listView.getFooterViewsCount());

		board.editComment.performClick();
		assertEquals(View.VISIBLE, board.findViewById(R.id.canvaslayout).getVisibility());
		board.findViewById(R.id.login).performClick();
		login(board);
		shadowOf(board).receiveResult(shadowOf(board).getNextStartedActivity(), 1, new Intent());
		long t = android.os.SystemClock.uptimeMillis();
		// A touch down and up on the send button, not a click, is what opens comment_layout.
		board.sendbut.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
		board.sendbut.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
		waitFor(() -> true);
		assertEquals(View.VISIBLE, board.findViewById(R.id.comment_layout).getVisibility());
		board.editComment.setText("希望增加专题页");
		board.sendbut.performClick();
		// A post is inserted at index 0 and raises the count to 23.
		waitFor(() -> board.listData.size() == 23);
		assertEquals("希望增加专题页", board.listData.get(0).content);
		assertEquals("23条留言", ((TextView) board.findViewById(R.id.communication_count)).getText().toString());
		// After a failed send the shown count stays at 23, and returning passes 23 back.
		server.stop();
		board.editComment.setText("断网时留言");
		board.sendbut.performClick();
		waitFor(() -> "发送失败".equals(toast()));
		assertEquals("23条留言", ((TextView) board.findViewById(R.id.communication_count)).getText().toString());
		board.findViewById(R.id.title_return).performClick();
		assertEquals(23L, shadowOf(board).getResultIntent().getLongExtra("count", 0));
	}

	@Test
	public void meTabShowsUserLogsOutClearsCacheAndSwitchesPush() throws Exception {
		TabhostActivity tabs = openTabs();
		Welcome.imageloader = new com.evvavo.util.ImageLoader(tabs);
		tabs.getTabHost().setCurrentTab(3);
		UserinfoActivity me = (UserinfoActivity) tabs.getLocalActivityManager().getCurrentActivity();
		// With no user cached, the login layout is shown.
		assertEquals(View.VISIBLE, me.loginlayout.getVisibility());

		login(me);
		me.findViewById(R.id.user_login).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
		// After logging in, the tab shows the user only after switching away and back.
		tabs.getTabHost().setCurrentTab(0);
		tabs.getTabHost().setCurrentTab(3);
		assertEquals(View.VISIBLE, me.userlayout.getVisibility());
		assertEquals("读者小王", ((TextView) me.findViewById(R.id.uname)).getText().toString());

		me.quitbut.performClick();
		// Quitting clears the cached user and shows the login layout at once.
		assertNull(LocalDataCache.getLoginUser(me));
		assertEquals(View.VISIBLE, me.loginlayout.getVisibility());

		LocalDataCache.addCollect(me, item(1001, "甲"), "");
		String picture = "http://m.newsportal.example/upload/news/1001.jpg";
		android.widget.ImageView shown = new android.widget.ImageView(me);
		Welcome.imageloader.displayImage(picture, shown);
		waitFor(() -> shown.getDrawable() != null);
		// Confirming this dialog empties the collect list and the image cache, so a picture shown
		// before is not shown on the next request.
		me.findViewById(R.id.rate).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> LocalDataCache.getCollectList(me).isEmpty());
		android.widget.ImageView again = new android.widget.ImageView(me);
		Welcome.imageloader.displayImage(picture, again);
		assertNull(again.getDrawable());

		SwitchButton push = (SwitchButton) me.findViewById(R.id.switchbutton);
		// The switch starts unchecked. Each click stores the new state locally and sends "1" or
		// "0" for this device's IMEI to the server.
		assertEquals(false, push.isChecked());
		push.performClick();
		assertTrue(LocalDataCache.isPushEnabled(me));
		waitFor(() -> "1".equals(server.pushModels.get(AppInfo.getImei(me))));
		push.performClick();
		waitFor(() -> "0".equals(server.pushModels.get(AppInfo.getImei(me))));

		me.findViewById(R.id.share).performClick();
		// Share choice 1 builds the app name, download link and icon link, joined by newlines.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("浑水新闻，每天看见真实的新闻，...", shadowOf(edit).getTitle().toString());
		assertEquals("浑水新闻\nhttp://www.portal.example/app/download.html\nhttp://www.portal.example/ic_launcher.png",
				shadowOf(edit).getMessage().toString());
	}
}
