/*
 * Checks the version check on the Me tab. Opening the tabs records a check, so the update
 * timestamp is no longer expired. When the server offers a newer version, accepting the offer
 * shows a progress dialog that reaches 100, then a toast rejects the file and it is not kept in
 * the download folder. A second test restarts the server with a data file whose version equals the
 * app's. It shows the automatic check stays silent, while a manual check toasts that the app is
 * current.
 */
package com.evvavo.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.ProgressBar;

import com.evvavo.ui.TabhostActivity;
import com.evvavo.ui.UserinfoActivity;
import com.evvavo.util.LocalDataCache;
import com.torvevia.muddywater.AppTestBase;
import com.torvevia.muddywater.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import newsserver.NewsServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 15: the version check and update download. */
public class UpdateTest extends AppTestBase {

	/**
	 * Switches to tab 3 and returns the activity the tab host is showing there.
	 */
	private static UserinfoActivity meTab(TabhostActivity tabs) {
		tabs.getTabHost().setCurrentTab(3);
		return (UserinfoActivity) tabs.getLocalActivityManager().getCurrentActivity();
	}

	@Test
	public void newerVersionDownloadsAndRejectsAFileNotSignedLikeTheApp() {
		assertTrue(LocalDataCache.isUpdateExpired(org.robolectric.RuntimeEnvironment.getApplication()));
		TabhostActivity tabs = openTabs();
		assertFalse(LocalDataCache.isUpdateExpired(tabs));
		UserinfoActivity me = meTab(tabs);
		// Clears earlier dialogs so the next dialog found is the update offer.
		ShadowDialog.reset();
		me.findViewById(R.id.tv_check_version).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("修复了已知问题，图片加载更快。", shadowOf(offer).getMessage().toString());
		// Accepting replaces the offer with a progress dialog holding progress_id.
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != offer);
		ProgressBar bar = (ProgressBar) ShadowDialog.getLatestDialog().findViewById(R.id.progress_id);
		waitFor(() -> "升级文件下载不完整!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(100, bar.getProgress());
		File file = new File(Environment.getExternalStorageDirectory() + "/download", "muddywater-1.1.apk.apk");
		// A rejected download must not be left in the download folder.
		assertFalse(file.exists());
	}

	@Test
	public void latestVersionToastsOnlyWhenAsked() throws Exception {
		File data = File.createTempFile("news-data", ".txt");
		String seed = new String(Files.readAllBytes(Paths.get(System.getProperty("newsserver.data"))), StandardCharsets.UTF_8);
		// Rewrites the version line of a copy of the seed data from 2 with 1.1 to 1 with 1.0, and
		// restarts the server on that copy so it offers no newer version.
		Files.write(data.toPath(), seed.replace("version|2|1.1|", "version|1|1.0|").getBytes(StandardCharsets.UTF_8));
		server.stop();
		server = NewsServer.start(data.getPath());
		TabhostActivity tabs = openTabs();
		Thread.sleep(1000);
		waitFor(() -> true);
		// The check that runs when the tabs open must not show the already-latest toast.
		assertNotEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
		meTab(tabs).findViewById(R.id.tv_check_version).performClick();
		waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
	}
}
