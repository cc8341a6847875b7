/*
 * Applies loaded news on the thread that created the fragment's handler. Every message first ends
 * the list's refresh and load-more states, adds the footer once, clears isloadMore and hides the
 * loading panel. It then branches on the message code: INITDATA replaces the list from a result
 * map, 1 appends a further page, and REFRESH prepends newData.
 */
package com.evvavo.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.HashMap;
import java.util.Vector;

class NewsHandler extends Handler {
	
	final NewsFragment owner;

	NewsHandler(NewsFragment owner) {
		this.owner = owner;
	}

	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (owner.sListView != null) {
			owner.sListView.stopRefresh();
			owner.sListView.stopLoadMore();
			if (owner.sListView.getFooterViewsCount() == 0) {
				owner.addPageMore();
			}
			owner.isloadMore = false;
		}
		if (owner.load_data != null) {
			owner.load_data.setVisibility(View.GONE);
		}
		// A first page arrives as a map holding NEWS and TOP_IMAGE_NEWS vectors; any other object
		// leaves the rows unchanged, but isRefreshdata is still cleared.
		if (msg.what == owner.INITDATA) {
			owner.isRefreshdata = false;
			if (msg.obj instanceof HashMap) {
				owner.isNotMoreData = false;
				if (owner.moreTextView != null) {
					// The footer goes back to its load-more text with the flag.
					owner.closeloadMore();
				}
				owner.allData = (HashMap) msg.obj;
				owner.newsData.clear();
				owner.imageData = null;
				owner.newData = (Vector) owner.allData.get(owner.NEWS);
				owner.imageData = (Vector) owner.allData.get(owner.TOP_IMAGE_NEWS);
				if (owner.imageData != null && owner.imageData.size() > 0) {
					// This null placeholder stands for the gallery header row, and loadData skips
					// it when choosing firstId.
					owner.newsData.add(null);
				}
				if (owner.newData != null && owner.newData.size() > 0) {
					owner.page++;
					owner.newsData.addAll(owner.newData);
					if (owner.newsData == null || owner.sNewsAdapter == null) {
					} else {
						owner.sNewsAdapter.notifyDataSetChanged();
					}
				}
			}
		} else if (msg.what == 1) {
			// Anything other than a Vector counts as an empty page and marks the end of the data.
			owner.newData = (msg.obj instanceof Vector) ? (Vector) msg.obj : null;
			if (owner.newData != null && owner.newData.size() > 0) {
				owner.page++;
				owner.isNotMoreData = false;
				owner.newsData.addAll(owner.newData);
				if (owner.newsData == null) {
				} else {
					owner.sNewsAdapter.notifyDataSetChanged();
				}
			} else {
				owner.isNotMoreData = true;
			}
			owner.closeloadMore();
		} else if (msg.what == owner.REFRESH) {
			owner.temp = new Vector();
			if (owner.imageData != null && owner.imageData.size() > 0) {
				owner.temp.add(null);
				owner.newsData.remove(null);
			}
			owner.temp.addAll(owner.newData);
			owner.temp.addAll(owner.newsData);
			owner.newsData = owner.temp;
			if (owner.newsData == null || owner.sNewsAdapter == null) {
			} else {
				owner.sNewsAdapter.notifyDataSetChanged();
			}
		}
	}

}
