// Stand-in for the ad library's GlobalClickListener: a click hands the view on.
package com.maoerduo.adlibrary;

import android.view.View;

public abstract class GlobalClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    protected abstract void onViewClick(View view);
}
