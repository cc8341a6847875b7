package com.evvavo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.torvevia.muddywater.AppTestBase;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 17: pictures from the server through the memory and disk caches. */
public class ImagesTest extends AppTestBase {

	private static Bitmap shown(ImageView view) {
		return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void picturesComeFromServerThenCachesUntilCleared() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String url = "http://m.newsportal.example/upload/news/1001_.jpg";
		ImageLoader loader = new ImageLoader(activity);
		ImageView first = new ImageView(activity);
		loader.displayImage(url, first);
		waitFor(() -> shown(first) != null);
		assertEquals(120, shown(first).getWidth());

		server.stop();
		ImageView fromMemory = new ImageView(activity);
		loader.displayImage(url, fromMemory);
		assertNotNull(shown(fromMemory));

		ImageView fromDisk = new ImageView(activity);
		new ImageLoader(activity).displayImage(url, fromDisk);
		waitFor(() -> shown(fromDisk) != null);

		loader.clearCache();
		ImageView cleared = new ImageView(activity);
		loader.displayImage(url, cleared);
		assertNull(shown(cleared));
		Thread.sleep(500);
		waitFor(() -> true);
		assertNull(shown(cleared));
	}

	@Test
	public void cachedPicturesCloseTheirFilesAndABrokenDownloadIsNotCached() throws Exception {
		ImageLoader loader = new ImageLoader(Robolectric.buildActivity(Activity.class).setup().get());
		String url = "http://m.newsportal.example/upload/news/1002_.jpg";
		assertNotNull(loader.getBitmap(url));
		int open = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 50; i++) {
			assertNotNull(loader.getBitmap(url));
		}
		assertTrue(new File("/proc/self/fd").list().length < open + 20);

		try (ServerSocket peer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			new Thread(() -> {
				try (Socket s = peer.accept()) {
					s.getInputStream().read(new byte[4096]);
					s.getOutputStream().write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n400\r\n"
							+ "\u0089PNG\r\n").getBytes(StandardCharsets.ISO_8859_1));
				} catch (IOException e) {
				}
			}).start();
			String broken = "http://" + peer.getInetAddress().getHostAddress() + ":" + peer.getLocalPort() + "/upload/news/broken.jpg";
			assertNull(loader.getBitmap(broken));
			assertFalse(loader.diskCache.fileFor(broken).exists());
		}
	}
}
