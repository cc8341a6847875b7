/*
 * Opens row 2 of the first news page the way a tap does, then checks the header fields, the loaded
 * article body and the collect toggle on NewsDetailsActivity. It checks the text each share choice
 * builds, and that the author page loads and shows an error view when offline. For CommentActivity
 * it covers an offline retry, posting only after login, and carrying the new comment count back to
 * the details screen. Each screen is built from the Intent the previous screen started, so the
 * extras are exactly what the app sends.
 */
package com.evvavo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.evvavo.fragment.NewsFragment;
import com.evvavo.util.LocalDataCache;
import com.torvevia.muddywater.AppTestBase;
import com.torvevia.muddywater.MainActivity;
import com.torvevia.muddywater.R;

import com.evvavo.json.NewsItem;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 5 to 8: news details, share, the author page and comments. */
public class DetailsTest extends AppTestBase {

	/** Opens the details of the news list's row (list position) as a tap does. */
	private static NewsDetailsActivity openRow(int position) {
		// The list only starts the activity, and the test builds it from the recorded Intent.
		MainActivity main = newsTab(openTabs());
		NewsFragment f = page(main, 0);
		f.sListView.performItemClick(null, position, position);
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
	}

	/**
	 * Reads any TextView's current text as a String.
	 */
	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void detailsShowItemLoadArticleAndCollect() {
		NewsDetailsActivity details = openRow(2);
		assertEquals("要闻｜高校毕业生就业形势调查（1）", text(details, R.id.title));
		assertEquals("李华", text(details, R.id.author));
		// The time text has exactly ten characters.
		assertEquals(10, text(details, R.id.time).length());
		assertEquals("2条评论", text(details, R.id.comment));
		// The article body arrives asynchronously and reaches the WebView through
		// loadDataWithBaseURL, not as a URL.
		waitFor(() -> shadowOf((WebView) details.webview).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf((WebView) details.webview).getLastLoadDataWithBaseURL().data.contains("第 1001 号新闻的正文"));

		// Collect toggles: the first click stores pk 1001 with a toast, and the second removes it,
		// leaving the list empty.
		details.findViewById(R.id.collect).performClick();
		assertEquals("收藏成功", toast());
		assertEquals(1001L, LocalDataCache.getCollectList(details).get(0).pk);
		details.findViewById(R.id.collect).performClick();
		assertEquals(0, LocalDataCache.getCollectList(details).size());

		details.findViewById(R.id.back).performClick();
		assertTrue(details.isFinishing());
	}

	@Test
	public void unknownArticleShowsTheErrorText() throws Exception {
		// The activity reads its item from this static field, so it must be set before the build.
		// Pk 999999 is unknown to the server, so the article load fails and content_txt is shown.
		NewsDetailsActivity.setNewsitem(new NewsItem(new JSONObject("{\"title\":\"旧闻\",\"pk\":999999}")));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailsActivity.class).putExtra("type", "main").putExtra("pk", 999999L);
		NewsDetailsActivity details = Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
		waitFor(() -> details.findViewById(R.id.content_txt).getVisibility() == View.VISIBLE);
	}

	@Test
	public void shareSendsWhatTheCodeBuilds() {
		NewsDetailsActivity details = openRow(2);
		// Share first shows a picker, and each item opens an edit dialog with different text.
		details.findViewById(R.id.share).performClick();
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(picker).clickOnItem(0);
		AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("要闻｜高校毕业生就业形势调查（1）", shadowOf(edit).getTitle().toString());
		// Choice 0 gives the summary followed by the share URL carrying othertag=share, then that
		// URL again and the picture URL, joined by newlines.
		assertEquals("本报讯 高校毕业生就业形势调查，记者李华报道。http://m.site.example/share/1001.html?othertag=share\n"
				+ "http://m.site.example/share/1001.html?othertag=share\nhttp://m.site.example/upload/news/1001.jpg",
				shadowOf(edit).getMessage().toString());
		edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		details.findViewById(R.id.share).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		edit = (AlertDialog) ShadowDialog.getLatestDialog();
		// Choice 1 puts the summary text in the dialog title instead.
		assertEquals("本报讯 高校毕业生就业形势调查，记者李华报道。", shadowOf(edit).getTitle().toString());

		// getNewsitem returns the item the screen uses, so this change reaches the next share.
		// With an https share URL, the message carries an other_view.html link holding newsId and
		// sourceUrl instead of the raw URL.
		NewsDetailsActivity.getNewsitem().shareUrl = "https://m.site.example/share/1001.html";
		details.findViewById(R.id.share).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString()
				.contains("other_view.html?newsId=1001&sourceUrl=https://m.site.example/share/1001.html&othertag=share"));
	}

	@Test
	public void authorPageLoadsTheAuthorUrl() {
		NewsDetailsActivity details = openRow(2);
		details.findViewById(R.id.author).performClick();
		Intent intent = shadowOf(details).getNextStartedActivity();
		// The author URL is sent as an absolute address in the extra "url".
		assertEquals("http://m.site.example/author/lihua.html", intent.getStringExtra("url"));
		AuthorActivity author = Robolectric.buildActivity(AuthorActivity.class, intent).setup().get();
		WebView web = (WebView) author.findViewById(R.id.author_webview);
		assertEquals("http://m.site.example/author/lihua.html", shadowOf(web).getLastLoadedUrl());
		assertEquals(View.VISIBLE, author.webviewload.getVisibility());
		// The loading view stays visible until the page finishes, which the test triggers through
		// the WebViewClient.
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		assertEquals(View.GONE, author.webviewload.getVisibility());
		author.findViewById(R.id.author_back).performClick();
		assertTrue(author.isFinishing());

		offline();
		AuthorActivity offline = Robolectric.buildActivity(AuthorActivity.class, intent).setup().get();
		// The same Intent with no active network shows neterror instead.
		assertEquals(View.VISIBLE, offline.neterror.getVisibility());
	}

	/**
	 * Clears the active network on the shared ConnectivityManager, so every screen built
	 * afterwards in the test sees no network.
	 */
	private static void offline() {
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	@Test
	public void commentsWithoutNetworkOfferARetry() {
		offline();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("newsid", "1001");
		CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
		// Offline, the retry view replaces the comment box.
		assertEquals(View.VISIBLE, comments.network.getVisibility());
		assertEquals(View.GONE, comments.editComment.getVisibility());
		shadowOf((android.net.ConnectivityManager) comments.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
						android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
						android.net.NetworkInfo.State.CONNECTED));
		// The network is restored before the retry click, so the retry loads the two comments and
		// hides the retry view.
		comments.network.performClick();
		waitFor(() -> comments.listData.size() == 2);
		assertEquals(View.GONE, comments.network.getVisibility());
	}

	@Test
	public void commentsLoadAndALoggedInUserSendsOne() {
		NewsDetailsActivity details = openRow(2);
		details.findViewById(R.id.commit).performClick();
		Intent intent = shadowOf(details).getNextStartedActivity();
		CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
		waitFor(() -> comments.listData.size() == 2);
		assertEquals("欢迎读者继续提供线索。", comments.listData.get(0).content);

		// Without a logged-in user, tapping the comment box shows canvaslayout with a login
		// button.
		comments.editComment.performClick();
		assertEquals(View.VISIBLE, comments.findViewById(R.id.canvaslayout).getVisibility());
		comments.findViewById(R.id.login).performClick();
		Intent login = shadowOf(comments).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		login(comments);
		// The login result (code 1) must hide that prompt.
		shadowOf(comments).receiveResult(login, 1, new Intent());
		assertEquals(View.GONE, comments.findViewById(R.id.canvaslayout).getVisibility());

		EditText edit = comments.editComment;
		edit.setText("  \n ");
		// Whitespace-only text keeps the send button disabled.
		assertFalse(comments.sendbut.isEnabled());
		edit.setText("数据很翔实");
		assertTrue(comments.sendbut.isEnabled());
		comments.sendbut.performClick();
		waitFor(() -> comments.listData.size() == 3);
		// The new comment is inserted at index 0 with the logged-in user's name, and the count
		// becomes 3.
		assertEquals("数据很翔实", comments.listData.get(0).content);
		assertEquals("读者小王", comments.listData.get(0).username);
		assertEquals("3条评论", ((TextView) comments.findViewById(R.id.comment_count)).getText().toString());

		// With the server stopped, sending fails with a toast and the list keeps its three rows.
		server.stop();
		edit.setText("断网时发送");
		comments.sendbut.performClick();
		waitFor(() -> "评论失败".equals(toast()));
		assertEquals(3, comments.listData.size());

		comments.findViewById(R.id.title_return).performClick();
		// The returned count updates the details screen and is sent again as "commentcount" on the
		// next open.
		shadowOf(details).receiveResult(intent, shadowOf(comments).getResultCode(), shadowOf(comments).getResultIntent());
		assertEquals("3条评论", text(details, R.id.comment));
		details.findViewById(R.id.commit).performClick();
		assertEquals(3L, shadowOf(details).getNextStartedActivity().getLongExtra("commentcount", 0));
	}
}
