package com.melvozo.master.quickshot.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Sets the content view from getLayoutId(), then lets the subclass bind its views.
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initAfterSetView();
    }

    protected abstract int getLayoutId();

    protected abstract void initAfterSetView();
}
