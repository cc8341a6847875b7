package com.evvavo.util;

import android.widget.ImageView;

/**
 * a load request to an imageview
 */
class LoadRequest {
	/**
	 * Carries an image URL and its target view, so tasks can check the view still wants it.
	 */
	final ImageLoader loader;
	public String url;
	public ImageView imageView;

	public LoadRequest(ImageLoader l, String url, ImageView imageView) {
		loader = l;
		this.url = url;
		this.imageView = imageView;
	}
	
}
