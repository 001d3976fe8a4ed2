package com.branefen.jjyx.view.xlistview;

import android.view.View;
import android.widget.AbsListView.OnScrollListener;

/**
 * 
 * Scroll listener (ListView is an interface to do additional implementation)
 *
 */
public interface XListViewScrollListener extends OnScrollListener {

	/**
	 * When once scrolling position changes, at this time if the ListView
	 * Listener to implement the listener, this method will trigger this position.
	 * 
	 * @param listView Scroll list
	 */
	public void onPositionChanged(View listView);
}
