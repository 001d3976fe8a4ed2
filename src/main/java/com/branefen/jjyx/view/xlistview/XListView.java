package com.branefen.jjyx.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.branefen.jjyx.utils.ResourceIdUtil;

/**
 * List view with a pull-to-refresh header and a pull-to-load-more footer.
 */
public class XListView extends ListView implements OnScrollListener {

    /**
     * -1 means no previous touch y. It is reset when a gesture ends.
     */
    private float mLastY = -1; // save last y
    private Scroller mScroller; // used for scroll back  	
    private OnScrollListener mScrollListener; // user's scroll listener

    // the interface to trigger refresh and load more.
    private XListViewListener mListViewListener;

    // -- header view
    private XListViewHeader mHeaderView;
    // header view content, use it to calculate the Header's height. And hide it
    // when disable pull refresh.
    RelativeLayout mHeaderContent;
    // header view height
    int mHeaderHeight;
    // header view's time
    private TextView mHeaderTime;
    private boolean mPullRefreshEnable = true; // enable or disable pull-refresh
    private boolean mRefreshing = false; // is refreshing.

    // -- footer view
    private XListViewFooter mFooterView;
    private boolean mPullLoadEnable;
    private boolean mLoading;
    private boolean mFooterAdded = false;

    // total list items, used to detect is at the bottom of listview.  	
    private int mTotalItemCount;

    // for mScroller, scroll back from header (0) or footer (1).
    private int mScrollTarget;

    /**
     * State 2 (refreshing or loading) is passed as a literal.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1; // When the header view is around to refresh  
    private static final int SCROLL_DURATION = 400; // scroll back duration
    private static final int FOOTER_TRIGGER = 50; // at this point to trigger load more.
    /**
     * Finger travel is divided by this, so a 90 px drag moves the header or footer 50 px.
     */
    private static final float PULL_RATIO = 1.8f; // pull and release factor

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());

        // XListView need the scroll event, and it will dispatch the event to
        // user's listener (as a proxy).
        super.setOnScrollListener(this);

        // init header view
        mHeaderView = new XListViewHeader(context);

        mHeaderContent = (RelativeLayout) mHeaderView.findViewById(ResourceIdUtil.getViewId(context,"xlistview_header_content_jjyx"));
        mHeaderTime = (TextView) mHeaderView.findViewById(ResourceIdUtil.getViewId(context,"xlistview_header_time_jjyx"));
        
        // The header is added at construction, so it always precedes any adapter set later.
        addHeaderView(mHeaderView);
        
        mFooterView = new XListViewFooter(context);

        // init header height
        mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(
                new HeaderLayoutListener(this));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // make sure XListViewFooter is the last footer view, and only add once.
        if (mFooterAdded == false) {
            // Repeated setAdapter calls must not add the footer twice.
            mFooterAdded = true;
            addFooterView(mFooterView);
        }
        super.setAdapter(adapter);
    }

    /**
     * Enable or disable pull down to refresh function.
     *
     * @param enable
     */
    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
        if (!mPullRefreshEnable) { // disable, hide the content
            // While disabled, the header can still be pulled open. Its state is never updated, and
            // release triggers no refresh.
            mHeaderContent.setVisibility(View.INVISIBLE);
        } else {
            mHeaderContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enable or disable pull up to load more function.
     *
     * @param enable
     */
    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
        if (!mPullLoadEnable) {
            mFooterView.hide();
            mFooterView.setOnClickListener(null);
        } else {
            // Re-enabling clears any unfinished load, so the footer starts in the normal state.
            mLoading = false;
            mFooterView.show();
            mFooterView.setState(STATE_NORMAL);
            // both "pull up" and "click" will invoke load more.
            mFooterView.setOnClickListener(new FooterClickListener(this));
        }
    }

    /**
     * Stop refresh, reset header view.
     */
    public void stopRefresh() {
        if (mRefreshing == true) {
            mRefreshing = false;
            // With mRefreshing already false, the reset scrolls the header back to zero.
            resetHeaderHeight();
        }
    }

    /**
     * Stop load more, reset footer view.
     */
    public void stopLoadMore() {
        if (mLoading == true) {
            mLoading = false;
            mFooterView.setState(STATE_NORMAL);
        }
    }

    /**
     * Set last refresh time
     *
     * @param time
     */
    public void setRefreshTime(String time) {
        mHeaderTime.setText(time);
    }

    private void notifyScrollPosition() {
        // Notify the scroll listener of position changes if it supports them
        if (mScrollListener != null && mScrollListener instanceof XListViewScrollListener) {
            ((XListViewScrollListener) mScrollListener).onPositionChanged(this);
        }
    }

    private void updateHeaderHeight(float delta) {
        // delta arrives already divided by PULL_RATIO and is truncated, so sub-pixel moves are
        // dropped.
        mHeaderView.setVisibleHeight((int) delta + mHeaderView.getVisibleHeight());
        if (mPullRefreshEnable && !mRefreshing) { // update only when refresh is enabled
            // if exceed refresh point, display release prompt
            if (mHeaderView.getVisibleHeight() > mHeaderHeight) {
                mHeaderView.setState(STATE_READY);
            } else {
                mHeaderView.setState(STATE_NORMAL);
            }
        }
        // Keeps the list pinned at its top while the header grows.
        setSelection(0); // scroll to top each time
    }

    /**
     * reset header view's height.
     */
    private void resetHeaderHeight() {
        int height = mHeaderView.getVisibleHeight();
        if (height == 0) // not visible.
            return;
        // refreshing and header isn't shown fully. do nothing.
        if (mRefreshing && height <= mHeaderHeight)
            return;

        int finalHeight = 0; // default: scroll back to dismiss header.
        // is refreshing, just scroll back to show all the header.
        if (mRefreshing && height > mHeaderHeight) {
            finalHeight = mHeaderHeight;
        }
        // Tells computeScroll to drive the header height.
        mScrollTarget = 0;
        // While refreshing, a height of 200 with mHeaderHeight 120 scrolls by -80 to 120.
        // Otherwise it scrolls by -200 to 0.
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        // trigger computeScroll
        invalidate();
    }

    private void updateFooterMargin(float delta) {
        // Pulling up grows the bottom margin. Above FOOTER_TRIGGER (50 px), releasing will load.
        int height = mFooterView.getBottomMargin() + (int) delta;
        if (mPullLoadEnable && !mLoading) {
            if (height > FOOTER_TRIGGER) { // exceed trigger point.
                mFooterView.setState(STATE_READY);
            } else {
                mFooterView.setState(STATE_NORMAL);
            }
        }
        mFooterView.setBottomMargin(height);
    }

    private void resetFooterMargin() {
        int bottomMargin = mFooterView.getBottomMargin();
        if (bottomMargin > 0) {
            // Tells computeScroll to drive the footer margin.
            mScrollTarget = 1;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin,
                    SCROLL_DURATION);
            invalidate();
        }
    }

    /**
     * Package-private so a footer click can start a load. It is also used on pull release.
     */
    final void startLoadMore() {
        mLoading = true;
        mFooterView.setState(2); // loading
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A move can arrive with no recorded y, for example after a reset. Seeding it makes the
        // first delta 0.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // the first item is showing, header has shown or pull down.
                if (getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / PULL_RATIO);
                    notifyScrollPosition();
                } else if (getLastVisiblePosition() == mTotalItemCount - 1
                        && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                    updateFooterMargin(-deltaY / PULL_RATIO);
                }
                break;
            // Any action other than down or move ends the drag and settles the header or footer.
            default:
                mLastY = -1; // reset
                if (getFirstVisiblePosition() == 0) {
                    // invoke refresh
                    if (mPullRefreshEnable
                            && mHeaderView.getVisibleHeight() > mHeaderHeight) {
                        // Set before resetHeaderHeight so the header settles at its full height
                        // instead of closing.
                        mRefreshing = true;
                        mHeaderView.setState(2); // refreshing
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                } else if (getLastVisiblePosition() == mTotalItemCount - 1) {
                    // invoke load more.
                    if (mPullLoadEnable
                            && mFooterView.getBottomMargin() > FOOTER_TRIGGER) {

                        startLoadMore();
                    }
                    resetFooterMargin();
                }
                break;
        }
        // Always forwards the event, so normal list scrolling continues alongside the pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Each frame applies the scroller's current y to whichever view mScrollTarget
        // selects. It then requests another frame until the scroll is done.
        if (mScroller.computeScrollOffset()) {
            if (mScrollTarget == 0) {
                mHeaderView.setVisibleHeight(mScroller.getCurrY());
            } else {
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
            notifyScrollPosition();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // The list keeps itself as the real scroll listener and forwards events to this one.
        mScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Recorded for the bottom check in onTouchEvent, where it is compared against
        // getLastVisiblePosition.
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
    }

    public void setXListViewListener(XListViewListener l) {
        mListViewListener = l;
    }
}
