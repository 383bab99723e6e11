/*
 * Tests MainActivity's two tabs and its rating prompt under Robolectric. start() builds the
 * activity through resume and keeps the dialog it showed. rateAndComeBackAfter taps the comment
 * button. leaveFor pauses and stops the activity, advances the main looper's clock, then restarts
 * it, which simulates the time spent away. setUp clears the preferences first, so the rated flag
 * starts unset.
 */
package com.melvozo.master.quickshot;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.*;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.*;
import android.widget.*;
import com.blankj.utilcode.util.SPUtils;
import com.melvozo.master.quickshot.frag.HomeFragment;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private Dialog prompt;

    @Before
    public void setUp() throws Exception {
        TestSupport.prepare();
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The latest dialog the activity showed, which on a fresh start is the rating prompt.
        prompt = ShadowDialog.getLatestDialog();
    }

    private static int icon(View tab) {
        // Reads back which drawable resource the tab image was created from.
        return shadowOf(((ImageView) tab).getDrawable()).getCreatedFromResId();
    }

    /** Taps the comment button, which opens the store, leaves the app, and comes back after the given time. */
    private void rateAndComeBackAfter(Duration away) {
        prompt.findViewById(R.id.tv_comment).performClick();
        assertEquals(Uri.parse("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName()),
                shadowOf(controller.get()).getNextStartedActivity().getData());
        assertFalse(prompt.isShowing());
        leaveFor(away);
    }

    private void leaveFor(Duration away) {
        controller.pause().stop();
        // Only the looper's clock moves, so any elapsed time the app sees between stop and restart
        // comes from this step.
        shadowOf(Looper.getMainLooper()).idleFor(away);
        controller.restart().resume();
    }

    @Test
    public void tabsShowHomeFirstAndSwitchOnTap() {
        start();
        ViewGroup bar = controller.get().findViewById(R.id.common_tab_layout);
        List<Fragment> fragments = controller.get().getSupportFragmentManager().getFragments();
        assertTrue(fragments.get(0) instanceof HomeFragment);
        assertFalse(fragments.get(0).isHidden());
        assertTrue(fragments.get(1).isHidden());
        assertEquals(R.drawable.ic_tab_home_sel, icon(bar.getChildAt(0)));
        assertEquals(R.drawable.ic_tab_video_unsel, icon(bar.getChildAt(1)));

        bar.getChildAt(1).performClick();
        // Runs the pending fragment transaction that the tab switch posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragments.get(0).isHidden());
        // The video fragment's view must be a direct child of the frame container.
        assertSame(controller.get().findViewById(R.id.frame_container), fragments.get(1).getView().getParent());
        assertFalse(fragments.get(1).isHidden());
        assertEquals(R.drawable.ic_tab_home_unsel, icon(bar.getChildAt(0)));
        assertEquals(R.drawable.ic_tab_video_sel, icon(bar.getChildAt(1)));
    }

    @Test
    public void comingBackWithin5sPromptsAgainOnlyOnce() {
        start();
        assertTrue(prompt.isShowing());
        rateAndComeBackAfter(Duration.ofSeconds(3));
        // Three seconds away reopens the prompt with a stricter hint instead of counting as a
        // rating.
        assertTrue(prompt.isShowing());
        assertEquals("亲，五星好评+5字评价才有效哦", ((TextView) prompt.findViewById(R.id.tv_1)).getText().toString());

        // Closed without rating: a later return is not taken for a rating.
        prompt.findViewById(R.id.iv_close).performClick();
        assertFalse(prompt.isShowing());
        leaveFor(Duration.ofSeconds(10));
        assertFalse(SPUtils.getInstance().getBoolean("isShowComment"));
    }

    @Test
    public void comingBackAfter5sCountsAsRatedAndStopsThePrompt() {
        start();
        // Exactly five seconds already counts as rated, so the five-second limit is inclusive on
        // this side.
        rateAndComeBackAfter(Duration.ofSeconds(5));
        assertFalse(prompt.isShowing());
        assertTrue(SPUtils.getInstance().getBoolean("isShowComment"));

        Dialog before = prompt;
        start();
        // A second start shows no new dialog, since the latest dialog is still the old one.
        assertSame(before, prompt);
    }

    @Test
    public void withoutStoreAppToastsAndOpensBrowser() {
        // With activity checking on, starting an intent that nothing resolves throws. The store
        // Uri therefore fails, while the registered browser intent succeeds.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.mi.com/detail/163525?ref=search"));
        ResolveInfo browserApp = new ResolveInfo();
        browserApp.activityInfo = new ActivityInfo();
        browserApp.activityInfo.packageName = browserApp.activityInfo.name = "browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(browser, browserApp);
        start();

        prompt.findViewById(R.id.tv_comment).performClick();
        assertEquals("打开应用商店失败", ShadowToast.getTextOfLatestToast());
        // After the toast, the app falls back to the registered web page.
        assertEquals(browser.getData(), shadowOf(controller.get()).getNextStartedActivity().getData());
    }
}
