/*
 * Maps URLs to soft references to bitmaps. The map is synchronized for the loader's threads, and
 * the garbage collector may free entries under memory pressure.
 */
package com.evvavo.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 以HashMap形式的内存缓存服务
 */
class MemoryCache {
	final ImageLoader loader;
	
	// Soft references to the cached bitmaps, keyed by url
	private Map cache;

	MemoryCache(ImageLoader l) {
		loader = l;
		cache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	}

	public Bitmap get(String id) {
		if (!cache.containsKey(id))
			return null;
		SoftReference<Bitmap> ref = (SoftReference<Bitmap>) cache.get(id);
		// A present key can still give null, if the bitmap was collected or stored as null.
		return ref.get();		
	}

	public void clear() {
		cache.clear();
	}
	
	/**
	 * 将图片加入到内存缓存
	 */
	public void put(String url, Bitmap bitmap) {
		cache.put(url, new SoftReference<Bitmap>(bitmap));
	}
	
}
