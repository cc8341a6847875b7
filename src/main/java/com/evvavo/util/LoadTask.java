package com.evvavo.util;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Runs on the loader's pool: loads one request's bitmap and caches it in memory even when null. It
 * posts the bitmap to the UI thread, stopping if the view now wants another URL.
 */
class LoadTask implements Runnable {
	final ImageLoader loader;
	LoadRequest request;

	LoadTask(ImageLoader l, LoadRequest p) {
		loader = l;
		request = p;
	}

	@Override
	public void run() {
		if (loader.isRequestValid(request))
			return;
		
		//从文件缓存或网络获取图片
		Bitmap bmp = loader.getBitmap(request.url);
		
		//更新内存缓存
		loader.memoryCache.put(request.url, bmp);
		
		// Checked again after the slow load, because the view may have been rebound meanwhile.
		if (loader.isRequestValid(request))
			return;
		  
		BitmapDisplayer bd = new BitmapDisplayer(loader, bmp, request);
		
		//更新界面图片
		Activity a = (Activity) request.imageView.getContext();
		a.runOnUiThread(bd);
		
		if(bmp != null && bmp.isRecycled()){
		    //安全地回收图片
            bmp.recycle();
		}
	}
  
}
