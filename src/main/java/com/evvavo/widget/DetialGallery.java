/*
 * A Gallery that adds no behaviour, only the constructor used when inflating from layout.
 */
package com.evvavo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 头条图片画廊
 */
public class DetialGallery extends Gallery {

	public DetialGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
