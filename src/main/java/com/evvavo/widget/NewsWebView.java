/*
 * A WebView that adds no behaviour, only the constructor used when inflating from layout.
 */
package com.evvavo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 新闻正文的网页视图
 */
public class NewsWebView extends WebView {

	public NewsWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
