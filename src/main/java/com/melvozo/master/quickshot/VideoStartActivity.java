/*
 * Full-screen vertical pager of videos that opens at the tapped position. The list starts from the
 * cached "videolist" entries and is shown through a PagerLayoutManager and a VideoPlayAdapter. The
 * pager listener drives playback: the first page plays on init, each selected page plays its own
 * item, and released pages stop. Reaching the bottom requests the next page with the stored
 * maxtime, appends the results and refreshes the adapter. The lifecycle methods pause and resume
 * the current player, and onDestroy releases it through VideoViewManager.
 */
package com.melvozo.master.quickshot;

import android.content.Intent;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.melvozo.master.quickshot.adapter.PagerLayoutManager;
import com.melvozo.master.quickshot.adapter.VideoPlayAdapter;
import com.melvozo.master.quickshot.base.BaseActivity;
import com.melvozo.master.quickshot.bean.VideoBean;
import com.melvozo.master.quickshot.listener.OnViewPagerListener;
import com.melvozo.master.quickshot.rxjava.HttpUtils;
import com.melvozo.master.quickshot.rxjava.RequestBack;
import com.melvozo.master.quickshot.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoStartActivity extends BaseActivity {

    private static final String TAG = "VideoStartAct";
    RecyclerView mRecyclerView;
    /**
     * Positions reported by the pager index into this list, so it has to stay in step with the
     * adapter's data.
     */
    private List<VideoBean.ListBean> list = new ArrayList<>();
    View currentView;
    private VideoPlayAdapter mAdapter;
    private IjkVideoView mVideoView;
    private int playPosition;
    private int startPosition = 0;
    /**
     * Cursor sent with each page request and replaced by the value returned in each response.
     */
    private String maxtime = "0";

    /**
     * Incremented before each request and decremented on failure, so a failed request is retried
     * with the same page: going from 2 to 3 and failing returns it to 2, and the next bottom asks
     * for 3 again.
     */
    private int page = 0;

    public void initView() {
        //获取点击position
        Intent intent = getIntent();
        // Falls back to 0 when the extra is absent, which opens the first item.
        startPosition = intent.getIntExtra("position", 0);
        maxtime = intent.getStringExtra("maxtime");
        //获取缓存数据
        if (SharedPreferencesUtil.getListData("videolist", VideoBean.ListBean.class) != null &&
                SharedPreferencesUtil.getListData("videolist", VideoBean.ListBean.class).size() > 0) {
            list = SharedPreferencesUtil.getListData("videolist", VideoBean.ListBean.class);
        }
        PagerLayoutManager mLayoutManager = new PagerLayoutManager(
                this, OrientationHelper.VERTICAL);
        // Scrolling before the adapter is attached makes the first laid-out page the tapped item.
        mLayoutManager.scrollToPosition(startPosition);

        mAdapter = new VideoPlayAdapter(this, list);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete(View view) {
                // mVideoView follows the page that is playing, so onResume and onPause act on that
                // player.
                mVideoView = view.findViewById(R.id.video_view);
                // The first page plays the item at startPosition, not a position reported by the
                // pager.
                mVideoView.setUrl(list.get(startPosition).getVideouri());
                mVideoView.start();
            }

            @Override
            public void onPageRelease(boolean isNext, int position, View view) {
                releaseVideo(view);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom, View view) {
                // On the last page the next batch is requested before the current one plays, so
                // loading overlaps playback.
                if (isBottom) {
                    loadVideoData();
                }
                playPosition = position;
                currentView = view;
                playVideo(position, view);
            }
        });
    }

    private void loadVideoData() {
        page++;
        final Map<String, String> map = new HashMap<>();
        map.put("a", "list");
        map.put("c", "data");
        map.put("type", "41");
        map.put("page", "" + page);
        map.put("maxtime", maxtime);
        HttpUtils.getDataChannel(map, new RequestBack<VideoBean>() {

            @Override
            public void success(VideoBean data) {
                if (page == 0) {
                    list.clear();
                    list = data.getList();
                } else {
                    // Appending leaves earlier positions unchanged, so the page on screen still
                    // maps to the same item.
                    list.addAll(data.getList());
                }
                maxtime = data.getInfo().getMaxtime();
                mAdapter.setData(list);
            }

            @Override
            public void error(String msg) {
                page--;
                Toast.makeText(getApplicationContext(), "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void playVideo(int position, View view) {
        // A null view leaves the current player untouched and plays nothing.
        if (view != null) {
            mVideoView = view.findViewById(R.id.video_view);
            mVideoView.setUrl(list.get(position).getVideouri());
            mVideoView.start();
        }
    }

    private void releaseVideo(View view) {
        if (view != null) {
            // The player is looked up in the released page's own view rather than through
            // mVideoView, so only that page stops.
            IjkVideoView videoView = view.findViewById(R.id.video_view);
            videoView.stopPlayback();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView != null)
            mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player held by the VideoViewManager singleton once the activity is gone.
        VideoViewManager.instance().releaseVideoPlayer();
    }

    @Override
    protected void initAfterSetView() {
        // The RecyclerView has to be found first, because initView attaches the layout manager and
        // adapter to it.
        mRecyclerView = findViewById(R.id.recyclerview);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_start_act;
    }
}
