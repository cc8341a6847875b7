/*
 * Loads images into ImageViews through a memory cache, a disk cache and the network. displayImage
 * records which URL each view now wants and shows a memory hit at once. On a miss, it queues a
 * LoadTask on a three-thread pool. That task calls getBitmap, which reads the disk file first and
 * downloads into it on a miss, then caches the result in memory and shows it through
 * BitmapDisplayer on the UI thread. Both steps compare the request with viewUrls and skip a view
 * that has since been bound to another URL.
 */
package com.evvavo.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

	MemoryCache memoryCache = new MemoryCache(this);
	DiskCache diskCache;
	ExecutorService executor;
	/**
	 * Weak keys let a discarded ImageView drop out; each view keeps only its latest URL.
	 */
	private Map viewUrls = Collections.synchronizedMap(
			new WeakHashMap<ImageView, String>());

	public ImageLoader(Context context) {
		diskCache = new DiskCache(this, context);
		executor = Executors.newFixedThreadPool(3);
	}

	private Bitmap decodeFile(File f) {
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream bounds = new FileInputStream(f);
			BitmapFactory.decodeStream(bounds, null, o);
			bounds.close();

			// Halves until a half would fall under 200 pixels: 1000x800 gives scale 4, decoded at
			// 250x200.
			final int REQUIRED_SIZE = 200;
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;
			while (true) {
				if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE)
					break;
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}

			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			o2.inJustDecodeBounds = false;
			o2.inPurgeable = true;
			// RGB_565 stores 2 bytes per pixel instead of 4, with no alpha.
			o2.inPreferredConfig = Bitmap.Config.RGB_565;
			FileInputStream in = new FileInputStream(f);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, o2);
			in.close();
			return bitmap;
		} catch (IOException e) {
		}
		return null;
	}

	Bitmap getBitmap(String url) {
		File f = diskCache.fileFor(url);

		// 检查文件缓存
		Bitmap b = decodeFile(f);
		if (b != null)
			return b;

		// 下载网络 
		HttpURLConnection conn = null;
		try {
			Bitmap bitmap = null;
			URL imageUrl = new URL(url);

			conn = (HttpURLConnection) imageUrl.openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setInstanceFollowRedirects(true);
			// Both streams close before decoding, so the whole file is written first.
			try (InputStream is = conn.getInputStream(); OutputStream os = new FileOutputStream(f)) {
				copyStream(is, os);
			}

			bitmap = decodeFile(f);
			return bitmap;
		}
		catch (Exception e) {
			e.printStackTrace();
			// A broken download leaves no partial file behind to be served from the disk cache.
			f.delete();
			return null;
		}
		finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	public static void copyStream(InputStream is, OutputStream os) throws IOException {
		byte[] bytes = new byte[1024];
		while (true) {
			int count = is.read(bytes, 0, 1024);
			if (count == -1)
				break;
			os.write(bytes, 0, count);
		}
	}

	private void queueLoad(String url, ImageView imageView) {
		LoadRequest p = new LoadRequest(this, url, imageView);
		executor.submit(new LoadTask(this, p));
	}

	public void clearCache() {
		memoryCache.clear();
		diskCache.clear();
	}

	@TargetApi(16)
	public void displayImage(String url, ImageView imageView) {
		// Must come before the lookup and queueing, so tasks check against this newest URL.
		viewUrls.put(imageView, url);

		//检查内存缓存
		Bitmap bitmap = memoryCache.get(url);

		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			//安全地回收图片
			if(bitmap.isRecycled()){
				bitmap.recycle();
			}
		}
		else {
			//异步加载图片
			queueLoad(url, imageView);
		}
	}

	/** Returns true when the imageView has no url or has since been bound to another url. */
	boolean isRequestValid(LoadRequest p) {
		// Returns true when the view's current URL is absent or differs, which makes callers skip
		// the work.
		String tag = (String) viewUrls.get(p.imageView);
		return tag == null || !tag.equals(p.url);
	}
}
