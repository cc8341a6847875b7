/*
 * Shows a left shadow when the strip can still scroll left, and a right one when it can scroll
 * right. init() supplies the content and the two shadows. Until it is called, layout and scroll
 * changes update nothing. Both onLayout and onScrollChanged recompute the shadows, so they follow
 * scrolling and content changes.
 */
package com.torvevia.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 栏目标签条：左右阴影只在该方向还有可滚动的内容时显示
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

	private View content;
	private ImageView shadeLeft;
	private ImageView shadeRight;
	/**
	 * Used as the visible width before the first layout, when getWidth() is still 0.
	 */
	private int screenWidth;

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(Activity activity, int screenWidth, LinearLayout content, ImageView shadeLeft,
			ImageView shadeRight, LinearLayout moreColumns, RelativeLayout columnLayout) {
		this.screenWidth = screenWidth;
		this.content = content;
		this.shadeLeft = shadeLeft;
		this.shadeRight = shadeRight;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		updateShades();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		updateShades();
	}

	private void updateShades() {
		// init() has not run yet, so there are no shadows to set.
		if (content == null) {
			return;
		}
		int visible = getWidth() > 0 ? getWidth() : screenWidth;
		shadeLeft.setVisibility(getScrollX() > 0 ? View.VISIBLE : View.GONE);
		// Example: with a visible width of 480 and content 800 wide, scrollX 0 shows the right
		// shadow; at scrollX 320, 320 + 480 is not less than 800, so it hides.
		shadeRight.setVisibility(getScrollX() + visible < content.getWidth() ? View.VISIBLE : View.GONE);
	}
}
