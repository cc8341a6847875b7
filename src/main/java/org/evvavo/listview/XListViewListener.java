/*
 * Receives refresh and load-more requests from XListView.
 */
package org.evvavo.listview;

/**
 * 下拉刷新与上拉加载的回调
 */
public interface XListViewListener {

	void onRefresh();

	void onLoadMore();
}
