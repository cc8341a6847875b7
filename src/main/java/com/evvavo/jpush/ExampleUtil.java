/*
 * Passes the blank-string check straight through to AppInfo.isEmpty.
 */
package com.evvavo.jpush;

import com.evvavo.util.AppInfo;

public class ExampleUtil {

	public static boolean isEmpty(String s) {
		return AppInfo.isEmpty(s);
	}
}
