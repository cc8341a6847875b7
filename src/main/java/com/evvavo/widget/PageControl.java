/*
 * Draws one dot per page and marks the current one in red.
 */
package com.evvavo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 引导页的页码圆点，当前页为红色
 */
public class PageControl extends LinearLayout {

	public PageControl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCurrentPage(int count, int current) {
		// Each call rebuilds the dots; a count of 0 leaves none, and a current outside 0..count-1
		// highlights none.
		removeAllViews();
		for (int i = 0; i < count; i++) {
			TextView dot = new TextView(getContext());
			dot.setText("●");
			dot.setPadding(6, 0, 6, 0);
			dot.setTextColor(i == current ? 0xFFD0021B : 0xFFBBBBBB);
			addView(dot);
		}
	}
}
