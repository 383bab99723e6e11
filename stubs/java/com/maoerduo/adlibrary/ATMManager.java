// Stand-in for the ad library's ATMManager: it keeps the app id and shows no ads.
package com.maoerduo.adlibrary;

import android.app.Activity;

public class ATMManager {
    private static final ATMManager sInstance = new ATMManager();
    private String mAppId;

    public static ATMManager getInstance() {
        return sInstance;
    }

    public void init(Activity activity, String appId) {
        mAppId = appId;
    }

    public String getAppId() {
        return mAppId;
    }
}
