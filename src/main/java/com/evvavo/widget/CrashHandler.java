/*
 * Handles uncaught exceptions: logs each one, sets the application's exit flag, then passes it to
 * the handler that was the default when this one was built.
 */
package com.evvavo.widget;

import android.util.Log;

import com.evvavo.jpush.ExampleApplication;

/**
 * 未捕获异常处理：记录异常，通知应用退出，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private final ExampleApplication application;
	private final Thread.UncaughtExceptionHandler previous;

	public CrashHandler(ExampleApplication application) {
		this.application = application;
		// Captured when built, so this must be created before it is installed as the default;
		// built after, it would capture itself.
		this.previous = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("CrashHandler", "uncaught exception in " + thread.getName(), ex);
		// The flag is set before delegating, because the previous handler may end the process.
		application.setNeed2Exit(true);
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}
}
