/*
 * Turns a RecyclerView into a pager that moves one page at a time and reports each stage to an
 * OnViewPagerListener. On attach it hooks up the snap helper and registers itself for child attach
 * and detach events. The first finished layout with children triggers onInitComplete. Each settle
 * at idle triggers onPageSelected for the snapped view. Each child leaving the window triggers
 * onPageRelease, which carries the direction of the last scroll.
 */
package com.melvozo.master.quickshot.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvozo.master.quickshot.listener.OnViewPagerListener;

/**
 * A LinearLayoutManager that snaps one page at a time and reports pages to an OnViewPagerListener.
 */
public class PagerLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {
    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    /**
     * Set once the first page has been reported, so onInitComplete fires at most once per manager.
     * It stays false while no listener is set, so a listener set later still gets the call at the
     * next layout.
     */
    private boolean mInitDone;
    // Direction of the last scroll: positive moves towards the next page.
    private int mDrift;

    public PagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (!mInitDone && getChildCount() > 0 && mOnViewPagerListener != null) {
            mInitDone = true;
            mOnViewPagerListener.onInitComplete(getChildAt(0));
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE || mOnViewPagerListener == null) {
            return;
        }
        // The snap helper picks the view it would settle on, which is the page now filling the
        // screen; it gives null when there are no children.
        View view = mSnapHelper.findSnapView(this);
        if (view != null) {
            int position = getPosition(view);
            // The position is compared with the last index to mark the last page, e.g. with 6
            // items, position 5 gives true.
            mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1, view);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (mOnViewPagerListener != null) {
            // A drift of zero or more is reported as forward, so before any scroll, while mDrift
            // is still 0, a release also counts as forward.
            mOnViewPagerListener.onPageRelease(mDrift >= 0, getPosition(view), view);
        }
    }
}
