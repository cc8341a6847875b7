/*
 * Keeps every followed link inside the author page's WebView and toggles the loading indicators:
 * they are shown when a link is followed and hidden when a page finishes.
 */
package com.evvavo.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AuthorWebViewClient extends WebViewClient {
	
	final AuthorActivity activity;
	
	public AuthorWebViewClient(AuthorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// When loading completes, hides both progress views and also any network error text;
		// neterror may not exist yet, hence the null check.
		activity.webview_progressbar.setVisibility(View.GONE);
		activity.webviewload.setVisibility(View.GONE);
		if(activity.neterror != null) {
			activity.neterror.setVisibility(View.GONE);
		}
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Only the progress bar is null-checked here; webviewload is used directly.
		if(activity.webview_progressbar!=null)
		{activity.webview_progressbar.setVisibility(View.VISIBLE);
			
		}
		activity.webviewload.setVisibility(View.VISIBLE);
		view.loadUrl(url);
		// Returning true tells the WebView that the URL was handled here, after it is loaded in
		// the same view.
		return true;
	}

}
