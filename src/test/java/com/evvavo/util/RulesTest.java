package com.evvavo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evvavo.column.ColumnInfo;
import com.evvavo.fragment.CubbyHole;
import com.evvavo.json.NewsItem;
import com.torvevia.muddywater.AppTestBase;
import com.torvevia.muddywater.MainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicReference;

import newsserver.NewsServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules the jobs rest on: collection, clicks, column split, relative time, hand-over. */
public class RulesTest extends AppTestBase {

	private final Context context = RuntimeEnvironment.getApplication();

	private static NewsItem item(long id, long pk, String title) throws Exception {
		return new NewsItem(new JSONObject().put("id", id).put("pk", pk).put("title", title));
	}

	private static String titles(Vector<ColumnInfo> columns) {
		StringBuilder sb = new StringBuilder();
		for (ColumnInfo c : columns) {
			sb.append(c.title).append(c.id).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void collectionPutsNewestFirstWithoutDuplicatesAndRemovesByPk() throws Exception {
		MainActivity.collectId = new java.util.HashMap();
		assertTrue(LocalDataCache.getCollectList(context).isEmpty());
		LocalDataCache.addCollect(context, item(1, 11, "一"), "");
		LocalDataCache.addCollect(context, item(2, 12, "二"), "");
		LocalDataCache.addCollect(context, item(1, 11, "一"), "");
		Vector<NewsItem> list = LocalDataCache.getCollectList(context);
		assertEquals(2, list.size());
		assertEquals(11L, list.get(0).pk);
		assertTrue(MainActivity.collectId.containsValue(12L));
		assertFalse(LocalDataCache.removeCollectByPk(context, 99));
		assertTrue(LocalDataCache.removeCollectByPk(context, 11));
		assertEquals(1, LocalDataCache.getCollectList(context).size());
		assertFalse(MainActivity.collectId.containsValue(11L));
		LocalDataCache.clearCollect(context);
		assertTrue(LocalDataCache.getCollectList(context).isEmpty());
	}

	@Test
	public void clicksAreKeptNewestFirstOnceEach() {
		LocalDataCache.addUserClick(context, "12");
		LocalDataCache.addUserClick(context, "7");
		LocalDataCache.addUserClick(context, "12");
		LocalDataCache.addUserClick(context, "");
		assertEquals("-7-,-12-", LocalDataCache.getUserClick(context));
		LocalDataCache.addUserClick(context, "1");
		assertEquals("-1-,-7-,-12-", LocalDataCache.getUserClick(context));
		StringBuilder many = new StringBuilder("-0-");
		for (int i = 1; many.length() < 10000; i++) {
			many.append(",-").append(i).append('-');
		}
		assertTrue(LocalDataCache.trimToComma(many.toString()).length() < 6000);
	}

	@Test
	public void columnsSplitOnFirstRunThenFollowTheServer() throws Exception {
		assertTrue(ColumnInfo.getColumnList(context, null));
		assertEquals("要闻1 国内2 国际3 财经4 科技5 体育6", titles(LocalDataCache.getUserColumns(context)));
		assertEquals("文化7 评论8 本地9", titles(LocalDataCache.getAllColumns(context)));

		File data = File.createTempFile("news-data", ".txt");
		String seed = new String(Files.readAllBytes(Paths.get(System.getProperty("newsserver.data"))), StandardCharsets.UTF_8);
		Files.write(data.toPath(), seed.replace("column|2|国内|", "column|20|国内|").replace("column|9|本地|109|34\n", "")
				.getBytes(StandardCharsets.UTF_8));
		server.stop();
		server = NewsServer.start(data.getPath());
		assertTrue(ColumnInfo.getColumnList(context, null));
		assertEquals("要闻1 国内20 国际3 财经4 科技5 体育6", titles(LocalDataCache.getUserColumns(context)));
		assertEquals("文化7 评论8", titles(LocalDataCache.getAllColumns(context)));

		server.stop();
		assertFalse(ColumnInfo.getColumnList(context, null));
	}

	@Test
	public void relativeTimeCountsDaysHoursOrMinutes() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long now = System.currentTimeMillis();
		assertEquals("2天前", CommonUtils.formatRelativeTime(f.format(new Date(now - 50 * 3600000L))));
		assertEquals("5小时前", CommonUtils.formatRelativeTime(f.format(new Date(now - 5 * 3600000L - 60000L))));
		assertEquals("7分钟前", CommonUtils.formatRelativeTime(f.format(new Date(now - 7 * 60000L - 1000L))));
		assertEquals("0天0小时0分", CommonUtils.formatRelativeTime(f.format(new Date(now))));
		assertEquals("", CommonUtils.formatRelativeTime(null));
		assertEquals("", CommonUtils.formatRelativeTime("昨天"));
	}

	@Test
	public void cubbyHoleHandsOverOneValueAtATime() throws Exception {
		CubbyHole hole = new CubbyHole();
		AtomicReference<Object> got = new AtomicReference<>();
		Thread taker = new Thread(() -> got.set(hole.get()));
		taker.start();
		Thread.sleep(100);
		assertTrue(taker.isAlive());
		hole.put("first");
		taker.join(2000);
		assertEquals("first", got.get());

		hole.put("second");
		Thread putter = new Thread(() -> hole.put("third"));
		putter.start();
		Thread.sleep(100);
		assertTrue(putter.isAlive());
		assertEquals("second", hole.get());
		putter.join(2000);
		assertEquals("third", hole.get());
	}
}
