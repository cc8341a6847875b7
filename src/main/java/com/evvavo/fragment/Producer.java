/*
 * Background task that fetches one page of news and hands it to the shared CubbyHole, blocking
 * while the slot is still full. It always sends page, id (the column type) and 15 rows. Its last
 * constructor argument, passed by loadData as the load-more flag, selects getMoreList with firstId
 * instead of getAllNewsList.
 */
package com.evvavo.fragment;

import com.evvavo.json.NewsItem;

import java.util.HashMap;

public class Producer extends Thread {
	private CubbyHole cubbyhole;
	private int page;
	private String type;
	private String firstId;
	private boolean isRefresh;

	public Producer(CubbyHole cubbyhole, int page, String type, String firstId, boolean isRefresh) {
		this.cubbyhole = cubbyhole;
		this.page = page;
		this.type = type;
		this.isRefresh = isRefresh;
		this.firstId = firstId;
	}

	public void run() {
		HashMap params = new HashMap();
		params.put("page", page + "");
		if (params != null) {
			params.put("id", type);
		}
		params.put("rows", 15 + "");
		if (!isRefresh) {
			cubbyhole.put(NewsItem.getAllNewsList(params));
		} else {
			if (firstId != null) {
				params.put("firstId", firstId);
			}
			cubbyhole.put(NewsItem.getMoreList(params));
		}
	}
}
