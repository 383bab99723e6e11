/*
 * Checks the full-screen video pager under Robolectric. Tapping the third feed item opens
 * VideoStartActivity, which must play that video, hand playback to the next page on each swipe,
 * follow pause and resume, and stop its player on teardown. The expected URIs come from the list
 * the feed stored under "videolist", so the pager's positions must match that list's positions.
 */
package com.melvozo.master.quickshot;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.VideoView;
import com.melvozo.master.quickshot.bean.VideoBean;
import com.melvozo.master.quickshot.util.SharedPreferencesUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoStartActivityTest {
    private RecyclerView pager;

    /**
     * A holder exists only for a laid-out position, so for one off screen this gets null and
     * throws. The cast requires each page's item view to be the video view itself.
     */
    private ShadowVideoView player(int position) {
        return shadowOf((VideoView) pager.findViewHolderForAdapterPosition(position).itemView);
    }

    private void swipeTo(int position) {
        pager.smoothScrollToPosition(position);
        // Smooth scrolling runs on the paused main looper, so three seconds of virtual time let
        // the scroll settle before the asserts read the player states.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void pagerPlaysTheTappedVideoAndFollowsSwipes() throws Exception {
        MainActivity main = TestSupport.openFeed();
        ((RecyclerView) main.findViewById(R.id.comm_recycle)).findViewHolderForAdapterPosition(2).itemView.performClick();
        List<VideoBean.ListBean> videos = SharedPreferencesUtil.getListData("videolist", VideoBean.ListBean.class);
        ActivityController<VideoStartActivity> pagerScreen =
                Robolectric.buildActivity(VideoStartActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        pager = pagerScreen.get().findViewById(R.id.recyclerview);
        // Runs the posted main-thread tasks, so holders are laid out and player states settle
        // before player(2) is read.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowVideoView first = player(2);
        assertEquals(videos.get(2).getVideouri(), first.getVideoPath());
        assertEquals(ShadowVideoView.START, first.getCurrentVideoState());
        swipeTo(3);
        assertEquals(ShadowVideoView.STOP, first.getCurrentVideoState());
        assertEquals(videos.get(3).getVideouri(), player(3).getVideoPath());
        assertEquals(ShadowVideoView.START, player(3).getCurrentVideoState());

        pagerScreen.pause();
        assertEquals(ShadowVideoView.PAUSE, player(3).getCurrentVideoState());
        pagerScreen.resume();
        assertEquals(ShadowVideoView.RESUME, player(3).getCurrentVideoState());

        swipeTo(5);
        TestSupport.waitFor(() -> pager.getAdapter().getItemCount() == 12);
        pagerScreen.pause().stop().destroy();
        // Destroy must leave the current page's player stopped, not merely paused.
        assertEquals(ShadowVideoView.STOP, player(5).getCurrentVideoState());
    }
}
