/*
 * A CheckBox that adds no behaviour, only the constructor used when inflating from layout.
 */
package com.evvavo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 开关：点击在开与关之间切换
 */
public class SwitchButton extends CheckBox {

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
