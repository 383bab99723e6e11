// Stand-in for the IronSource ad SDK: it follows the lifecycle and shows no ads.
package com.ironsource.mediationsdk;

import android.app.Activity;

public class IronSource {

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
