/*
 * Application subclass that, at process start, routes otherwise uncaught exceptions to a
 * CrashHandler and starts the JPush client with debug logging, and holds a need2Exit flag for
 * other code to set and query.
 */
package com.evvavo.jpush;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.evvavo.widget.CrashHandler;

public class ExampleApplication extends Application{
	private CrashHandler ueHandler;
	@Override
	public void onCreate() {
		super.onCreate();
		need2Exit = false;
		ueHandler = new CrashHandler(this);
		Thread.setDefaultUncaughtExceptionHandler(ueHandler);
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
	}
	private static final String TAG = "JPush";
	private boolean need2Exit;

	public boolean need2Exit() {
		return need2Exit;
	}

	public void setNeed2Exit(boolean need2Exit) {
		this.need2Exit = need2Exit;
	}

}
