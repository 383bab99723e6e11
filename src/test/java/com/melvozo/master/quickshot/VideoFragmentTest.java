/*
 * Tests the Video tab's two-column feed against the local server: card binding and cover sizing,
 * paging by pulling up at the end, refresh by pulling down from the top, a failed page, and the
 * tap that opens the pager. setUp opens the feed through TestSupport.openFeed, which waits for the
 * first six cards. Gestures are real touch sequences on the refresh layout. text() scrolls a
 * position into view so its card is bound before it is read.
 */
package com.melvozo.master.quickshot;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.os.*;
import android.support.v7.widget.*;
import android.view.*;
import android.widget.TextView;
import com.blankj.utilcode.util.SizeUtils;
import com.melvozo.master.quickshot.bean.VideoBean;
import com.melvozo.master.quickshot.util.SharedPreferencesUtil;
import com.melvozo.master.quickshot.widget.CircleImageView;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {
    private MainActivity main;
    private RecyclerView list;
    private ViewGroup refresh;

    @Before
    public void setUp() throws Exception {
        main = TestSupport.openFeed();
        list = main.findViewById(R.id.comm_recycle);
        refresh = main.findViewById(R.id.refreshLayout);
    }

    /** The text of a view on the card at this position, bound as the list shows it. */
    private String text(int position, int viewId) {
        list.scrollToPosition(position);
        // Runs the layout pass the scroll requested; before it runs, the holder may be null.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId)).getText().toString();
    }

    /** A finger drag on the refresh layout, from one height to another. */
    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten equal steps 10 ms apart, e.g. drag(400, 100) moves through 370, 340 and so on
            // down to 100.
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    private void pullUpAtEnd() {
        // Scrolling to the sixth card puts the list at its end, so the following pull-up acts as
        // load-more.
        text(5, R.id.waterfall_title);
        drag(400, 100);
    }

    @Test
    public void feedShowsTwoColumnsOfCards() {
        assertEquals(2, ((StaggeredGridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals("樱花树下的午后", text(0, R.id.waterfall_title));
        assertEquals("春日", text(0, R.id.waterfall_userName));
        assertEquals("998", text(0, R.id.waterfall_lovecount));
        View card = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(card.findViewById(R.id.waterfall_userImg) instanceof CircleImageView);
        // A column is half the display width less 2 dp. For example, 320 px at 1x density gives
        // 158, and a 720-wide, 900-high video then gives 158*900/720 = 197.
        int column = main.getWindowManager().getDefaultDisplay().getWidth() / 2 - SizeUtils.dp2px(2);
        assertEquals(column * 900 / 720, card.findViewById(R.id.waterfall_cover).getLayoutParams().height);
    }

    @Test
    public void loadMoreAppendsFromTheCursorAndRefreshStartsOver() {
        pullUpAtEnd();
        // The second page, fetched with the first page's cursor, is appended to make twelve.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("山间云海", text(6, R.id.waterfall_title));

        // Back to the top so the pull-down is read as a refresh.
        text(0, R.id.waterfall_title);
        drag(10, 400);
        // Frames here don't step view animations: the spinner's is set long done, then drawn to its end.
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i).getAnimation() != null) {
                refresh.getChildAt(i).getAnimation().setStartTime(-10_000);
            }
        }
        Canvas canvas = new Canvas(Bitmap.createBitmap(refresh.getWidth(), refresh.getHeight(), Bitmap.Config.ARGB_8888));
        refresh.draw(canvas);
        refresh.draw(canvas);
        // One second of looper time lets the refresh run its posted callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The refresh replaces the twelve cards with the first page's six.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 6);
        assertEquals("樱花树下的午后", text(0, R.id.waterfall_title));
    }

    @Test
    public void failedPageLeavesTheList() throws Exception {
        TestSupport.withServerDown(() -> {
            pullUpAtEnd();
            // A real sleep is needed because the failed request ends on another thread; idle then
            // delivers its result.
            SystemClock.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(6, list.getAdapter().getItemCount());
            assertEquals("Rainy window lo-fi", text(3, R.id.waterfall_title));
            assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void tapOpensPagerAtThatCard() {
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoStartActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("position", -1));
        // The pager gets the feed's paging cursor along with the tapped position.
        assertEquals("1765025200", open.getStringExtra("maxtime"));
        // The six shown items are saved to preferences under "videolist" before the pager starts.
        assertEquals(6, SharedPreferencesUtil.getListData("videolist", VideoBean.ListBean.class).size());
    }
}
