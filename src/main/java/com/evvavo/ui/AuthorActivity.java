/*
 * Loads the page named by the intent's "url" extra into a WebView whose client,
 * AuthorWebViewClient, gets this activity. Its progress bar, loading layout and error text are
 * public fields for that client to use. The back control finishes the activity.
 */
package com.evvavo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvavo.util.AppInfo;
import com.torvevia.muddywater.R;

/**
 * 作者主页：在网页视图中打开 intent 的 "url"
 */
public class AuthorActivity extends Activity {

	public ProgressBar webview_progressbar;
	public LinearLayout webviewload;
	public TextView neterror;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.author);
		webview_progressbar = (ProgressBar) findViewById(R.id.author_progressbar);
		webviewload = (LinearLayout) findViewById(R.id.author_load);
		neterror = (TextView) findViewById(R.id.author_neterror);
		findViewById(R.id.author_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// When offline, the error text replaces the loading layout and the WebView is left without
		// a client or URL.
		if (!AppInfo.isNetworkConnected(this)) {
			neterror.setVisibility(View.VISIBLE);
			webviewload.setVisibility(View.GONE);
			return;
		}
		WebView webview = (WebView) findViewById(R.id.author_webview);
		webview.setWebViewClient(new AuthorWebViewClient(this));
		webview.loadUrl(getIntent().getStringExtra("url"));
	}
}
