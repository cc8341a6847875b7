/*
 * Picks the folder for downloaded images and maps each URL to one file inside it. The folder is on
 * external storage when mounted, otherwise the app's cache directory. On creation, it empties the
 * folder and drops the WebView cache databases if the folder holds over 10 MB.
 */
package com.evvavo.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.evvavo.config.Constants;

import java.io.File;

/**
 * 以文件系统形式的缓存服务
 */
class DiskCache {
	
	final ImageLoader loader;
	private File cacheDir;

	@SuppressLint("SdCardPath")
	public DiskCache(ImageLoader l, Context context) {
		loader = l;
		// Find the dir to save cached images.
	    String sdState = android.os.Environment.getExternalStorageState();
	    
	    if(sdState.equals(android.os.Environment.MEDIA_MOUNTED)) {
	    	cacheDir = new File(Constants.rootDir);
	    } else {
	    	cacheDir = context.getCacheDir(); 
		}
		
		if (!cacheDir.exists())
			cacheDir.mkdirs();
		
		// dirSize counts megabytes over all nested files, so the 10.0 threshold means 10 MB.
		double dsize = dirSize(cacheDir);
		
		//当缓存文件超过10m时，清空图片及删除WebView的数据库中的缓存
		if(dsize > 10.0){
			clear();
			context.deleteDatabase("webview.db");
			context.deleteDatabase("webviewCache.db");
		}
	}
	
	public double dirSize(File dir) {
        if (!dir.exists()) return 0;
        double size = 0;

        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null)
                for (File file : files) {
                    size += dirSize(file);
                }
        } else {
        	double l = dir.length();
        	// For example, a 524288-byte file adds 0.5.
        	size += l/1024.0/1024.0;	// Byte->MB
        }

        return size;
    }
        
	public File fileFor(String url) {
	    // The name is the URL's hashCode, so the same URL always maps to the same file.
	    String filename=String.valueOf(url.hashCode());
	    File f = new File(cacheDir, filename);
		return f;			
	}
	
	public void clear() {
		// Deletes only direct entries; a subfolder that is not empty stays.
		File[] files = cacheDir.listFiles();
		if (files != null)
			for (File f : files)
				f.delete();
	}
	
}
