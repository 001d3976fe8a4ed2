/*
 * Forwards a click on the list footer to XListView.startLoadMore, which sets the loading state and
 * calls onLoadMore when a listener is set.
 */
package com.branefen.jjyx.view.xlistview;

import android.view.View;

class FooterClickListener implements View.OnClickListener {
    
    final XListView listView;
    
    FooterClickListener(XListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View view) {
        listView.startLoadMore();
    }

}
