/*
 * Base for fragments that inflate a fixed layout and bind their views before returning it. From
 * onAttach on, it also keeps the host as an Activity in mActivity.
 */
package com.melvozo.master.quickshot.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates getLayoutId() and lets the subclass bind its views. mActivity is the host activity.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host context is not an Activity.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initAfterInflateView(view);
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initAfterInflateView(View view);
}
