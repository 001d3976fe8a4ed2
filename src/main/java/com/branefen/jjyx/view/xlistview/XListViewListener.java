package com.branefen.jjyx.view.xlistview;

/**
 * XListViewListener
 *
 */
public interface XListViewListener {
	/**
	 * refresh data.
	 */
	public void onRefresh();

	/**
	 * load more.
	 */
	public void onLoadMore();
}
