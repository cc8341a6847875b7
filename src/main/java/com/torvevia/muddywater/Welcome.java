/*
 * The launcher. It shows the stored start images, stepped by a timer, while DataLoadThread loads
 * the columns and start images; on the first run, with none stored, it shows the guide pages that
 * the user taps through while the load runs in the background. Either way it leaves once, through
 * redirectTo, for TabhostActivity.
 */
package com.torvevia.muddywater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Gallery;

import cn.jpush.android.api.JPushInterface;

import com.evvavo.ui.TabhostActivity;
import com.evvavo.util.AppInfo;
import com.evvavo.util.ImageLoader;
import com.evvavo.util.LocalDataCache;
import com.evvavo.widget.PageControl;

import java.util.Timer;
import java.util.Vector;

public class Welcome extends Activity {

	/** Shared by every screen that shows pictures. */
	public static ImageLoader imageloader;

	Context context;
	Handler handler;
	Handler galleryHandler;
	Gallery gallery;
	PageControl pagecontrol;
	volatile int imagecount;
	volatile int current;
	final int[] firstimage = { R.drawable.guide_page1, R.drawable.guide_page2, R.drawable.guide_page3 };
	Vector imagelist;
	private Timer timer;
	private boolean redirected = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		context = this;
		imageloader = new ImageLoader(this);
		handler = new WelcomeHandler(this);
		galleryHandler = new GalleryHandler(this);
		JPushInterface.setAliasAndTags(this, AppInfo.getImei(this), null, new TagAliasResultCallback(this));
		gallery = (Gallery) findViewById(R.id.welcome_gallery);
		pagecontrol = (PageControl) findViewById(R.id.welcome_pagecontrol);
		imagelist = LocalDataCache.getStartImages(this);
		if (imagelist != null) {
			imagecount = imagelist.size();
			pagecontrol.setVisibility(View.GONE);
			gallery.setAdapter(new ImageListAdapter(this));
			timer = new Timer();
			timer.schedule(new GalleryTimerTask(this), 2000, 2000);
			new DataLoadThread(this, false).start();
		} else {
			imagecount = firstimage.length;
			gallery.setAdapter(new FirstImageAdapter(this));
			gallery.setOnItemSelectedListener(new GallerySelectListener(this));
			gallery.setOnItemClickListener(new GalleryClickListener(this));
			new DataLoadThread(this, true).start();
		}
	}

	/** Opens the tabs and closes the welcome screen; only the first call does anything. */
	public void redirectTo() {
		if (redirected) {
			return;
		}
		redirected = true;
		if (timer != null) {
			timer.cancel();
		}
		startActivity(new Intent(this, TabhostActivity.class));
		finish();
	}
}
