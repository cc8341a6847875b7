package com.torvevia.muddywater;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvavo.ui.TabhostActivity;
import com.evvavo.util.LocalDataCache;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (not part of the default test run): the app as a user starts it from the
 * launcher, on the Robolectric host, against the news server stand-in. Prints what the screen
 * shows and saves target/screenshot.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(
				org.robolectric.RuntimeEnvironment.getApplication(), Welcome.class);
		Welcome welcome = Robolectric.buildActivity(Welcome.class, launcher).setup().get();
		waitFor(() -> LocalDataCache.getUserColumns(welcome) != null);
		for (int i = 0; i < welcome.imagecount && !welcome.isFinishing(); i++) {
			welcome.gallery.performItemClick(null, i, i);
		}
		waitFor(welcome::isFinishing);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		TabhostActivity tabs = Robolectric.buildActivity(TabhostActivity.class, next).setup().visible().get();
		MainActivity main = (MainActivity) tabs.getLocalActivityManager().getCurrentActivity();
		waitFor(() -> main.fragments.size() > 0 && ((com.evvavo.fragment.NewsFragment) main.fragments.get(0)).sListView != null
				&& ((com.evvavo.fragment.NewsFragment) main.fragments.get(0)).sListView.getCount() > 3);
		StringBuilder tabsText = new StringBuilder();
		for (int i = 0; i < tabs.getTabWidget().getTabCount(); i++) {
			tabsText.append(((TextView) tabs.getTabWidget().getChildTabViewAt(i).findViewById(R.id.textView)).getText()).append(' ');
		}
		System.out.println("Tabs: " + tabsText);
		StringBuilder columns = new StringBuilder();
		for (int i = 0; i < main.mRadioGroup_content.getChildCount(); i++) {
			columns.append(((TextView) main.mRadioGroup_content.getChildAt(i)).getText()).append(' ');
		}
		System.out.println("Columns: " + columns);
		View root = tabs.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
		root.layout(0, 0, root.getWidth(), root.getHeight());
		printTexts(((com.evvavo.fragment.NewsFragment) main.fragments.get(0)).sListView, 0);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File out = new File("target/screenshot.png");
		try (FileOutputStream stream = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("Screenshot: " + out.getAbsolutePath());
	}

	private static void printTexts(View view, int depth) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i), depth + 1);
			}
		}
	}
}
