package com.evvavo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.torvevia.muddywater.AppTestBase;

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
}
