// Stand-in for the SmartRefreshLayout library. The support library's
// SwipeRefreshLayout does the pull-down; a pull-up on a list that can't scroll further down loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private final int mTouchSlop;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mLoading;
    private boolean mEnableLoadmoreWhenContentNotFull = true;
    private float mDownY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // Named in full: SwipeRefreshLayout's own OnRefreshListener would hide the import.
    public void setOnRefreshListener(final com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
    }

    public void setEnableLoadmoreWhenContentNotFull(boolean enabled) {
        mEnableLoadmoreWhenContentNotFull = enabled;
    }

    // No footer and no bounce here, so these two have nothing to change.
    public void setEnableOverScrollBounce(boolean enabled) {
    }

    public void setEnableFooterTranslationContent(boolean enabled) {
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public void finishRefresh() {
        setRefreshing(false);
    }

    @Override
    public void finishLoadmore() {
        mLoading = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mDownY - ev.getY() > mTouchSlop) {
            // At the end of the list; a list that can't scroll up either does not fill the view.
            View content = getContent();
            if (content != null && !content.canScrollVertically(1) && !mLoading && mLoadmoreListener != null
                    && (mEnableLoadmoreWhenContentNotFull || content.canScrollVertically(-1))) {
                mLoading = true;
                mLoadmoreListener.onLoadmore(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The list: the child that isn't the refresh spinner.
     */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof ImageView)) {
                return getChildAt(i);
            }
        }
        return null;
    }
}
