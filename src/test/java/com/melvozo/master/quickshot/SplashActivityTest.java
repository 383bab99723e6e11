/*
 * Tests SplashActivity's three outcomes. Granted permissions fetch ad settings from the local
 * server and open MainActivity, a failed request still opens it, and a denied permission finishes
 * the splash without it. start() gives the splash 200 ms of looper time after setup.
 * assertMainOpens then polls for the started intent while the request finishes on another thread.
 */
package com.melvozo.master.quickshot;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import com.maoerduo.adlibrary.ATMManager;
import com.melvozo.master.quickshot.ad.AdGdtUtils;
import com.yanzhenjie.permission.PermissionActivity;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private SplashActivity splash;

    @Before
    public void setUp() throws Exception {
        TestSupport.prepare();
    }

    private void start() {
        splash = Robolectric.setupActivity(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private void assertMainOpens() {
        Intent[] started = new Intent[1];
        TestSupport.waitFor(() -> (started[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        // The splash also finishes itself once MainActivity is started.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void grantedStartFetchesAdSettingsThenOpensMain() {
        TestSupport.grantPermissions();
        start();
        // Back returns true, so the key is consumed rather than closing the splash.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        assertMainOpens();
        assertTrue(AdGdtUtils.isOpenInterstitialAd());
        assertTrue(AdGdtUtils.isOpenDialog());
        // The app id comes from the server's answer.
        assertEquals("local-ironsrc-app", ATMManager.getInstance().getAppId());
    }

    @Test
    public void failedAdRequestStillOpensMain() throws Exception {
        TestSupport.grantPermissions();
        TestSupport.withServerDown(() -> {
            start();
            assertMainOpens();
        });
    }

    @Test
    public void deniedPermissionClosesSplashWithoutMain() {
        start();
        // Without granted permissions, the splash first asks for them through the permission
        // library's activity.
        Intent ask = shadowOf(splash).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());

        Robolectric.buildActivity(PermissionActivity.class, ask).setup().get().onRequestPermissionsResult(1,
                new String[]{android.Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertTrue(splash.isFinishing());
        // Drains every intent the application started and checks that none of them targets
        // MainActivity.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals(new ComponentName(splash, MainActivity.class), started.getComponent());
        }
    }
}
