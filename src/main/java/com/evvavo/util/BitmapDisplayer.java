package com.evvavo.util;

import android.graphics.Bitmap;

/** Displays bitmaps in the UI thread. */
class BitmapDisplayer implements Runnable {
	
	final ImageLoader loader;
	Bitmap bitmap;
	LoadRequest request;

	public BitmapDisplayer(ImageLoader l, Bitmap b, LoadRequest p) {
		loader = l;
		bitmap = b;
		request = p;
	}
	
	/** Displays the bitmap in the ImageView. */
	@Override
	public void run() {
		if (loader.isRequestValid(request))
			return;
		if (bitmap != null){
			request.imageView.setImageBitmap(bitmap);
			//安全地回收图片
			if(bitmap.isRecycled()){
		        bitmap.recycle();
		        bitmap = null;
			}
		}
	}
}
