/*
 * The screenshot layers the latest dialog, centered, over the activity's decor view. A dialog has
 * its own window, so drawing the activity alone would leave it out.
 */
package com.melvozo.master.quickshot;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.os.Looper;
import android.view.View;
import com.maoerduo.adlibrary.ATMManager;
import com.melvozo.master.quickshot.ad.AdGdtUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import java.io.*;

/**
 * The start (see README): the host's part of one run of the app. It grants the three permissions, starts
 * SplashActivity, runs the main looper until the app opens MainActivity, starts it and saves the screen as PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        TestSupport.grantPermissions();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Intent[] main = new Intent[1];
        // waitFor idles the looper every 10 ms while the ad request runs on another thread, and
        // fails after 2000 rounds.
        TestSupport.waitFor(() -> (main[0] = shadowOf(splash).getNextStartedActivity()) != null);
        // Printed after the splash has started MainActivity, so the settings fetched during the
        // splash are in place.
        System.out.println("Ad settings: interstitial " + AdGdtUtils.isOpenInterstitialAd() + ", ironSrcAppId "
                + ATMManager.getInstance().getAppId() + ", " + AdGdtUtils.getAppInfo().getExtraData());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main[0]).setup().get();
        // Runs posted work so the prompt dialog is shown before drawing.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        screen.draw(canvas);
        // Centers the dialog: e.g. a 320x470 screen and a 280x200 dialog shift it by (20, 135).
        canvas.translate((screen.getWidth() - prompt.getWidth()) / 2f, (screen.getHeight() - prompt.getHeight()) / 2f);
        prompt.draw(canvas);
        File file = new File("target/quickshot-main.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
