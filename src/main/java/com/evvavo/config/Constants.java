/*
 * Holds the app's storage folder "evvavo", resolved once on external storage.
 */
package com.evvavo.config;

import android.os.Environment;

public class Constants {
	/** The root directory. */
    public static final String rootDir = Environment.getExternalStorageDirectory()+"/evvavo";
}
