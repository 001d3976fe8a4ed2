/*
 * Copies the header content's height into mHeaderHeight after a global layout, which is the pull
 * threshold for refresh, and then removes itself so later layouts don't change it.
 */
package com.branefen.jjyx.view.xlistview;

import android.view.ViewTreeObserver;

class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    
    final XListView listView;
    
    HeaderLayoutListener(XListView listView) {
        this.listView = listView;
    }

    @Override
    public void onGlobalLayout() {
        listView.mHeaderHeight = listView.mHeaderContent.getHeight();
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

}
