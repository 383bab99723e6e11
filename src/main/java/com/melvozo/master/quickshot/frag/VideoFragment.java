/*
 * Shows a two-column staggered grid of videos fetched page by page, with pull-to-refresh and
 * load-more. initData sends the current page number and maxtime cursor through
 * HttpUtils.getDataChannel. On success, page 0 replaces the list and later pages append, and the
 * response's maxtime becomes the cursor for the next request. Refresh resets page and cursor to
 * start over, while load-more increments page. Tapping an item opens VideoStartActivity with its
 * position and the current cursor.
 */
package com.melvozo.master.quickshot.frag;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.melvozo.master.quickshot.R;
import com.melvozo.master.quickshot.VideoStartActivity;
import com.melvozo.master.quickshot.adapter.VideoAdapter;
import com.melvozo.master.quickshot.base.BaseFragment;
import com.melvozo.master.quickshot.bean.VideoBean;
import com.melvozo.master.quickshot.rxjava.HttpUtils;
import com.melvozo.master.quickshot.rxjava.RequestBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoFragment extends BaseFragment {
    private final String TAG = "VideoFragment";

    RecyclerView comm_recycle;
    SmartRefreshLayout refreshLayout;
    private static boolean hasInited = false;
    private static boolean hasPreloaded = false;
    private VideoAdapter videoAdapter;
    /**
     * Paging cursor sent as the maxtime field; "0" starts from the top, and each successful
     * response replaces it with the value from its info block.
     */
    private String maxtime = "0";
    /**
     * Zero-based page counter; 0 marks a fresh load that replaces the list rather than appending
     * to it.
     */
    private int page = 0;
    List<VideoBean.ListBean> listBeans = new ArrayList<>();

    public static VideoFragment newInstance() {
        Bundle fragArgs = new Bundle();
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(fragArgs);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    protected void initAfterInflateView(View rootView) {
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        comm_recycle = rootView.findViewById(R.id.comm_recycle);
        initRecycler();
        initData();

    }

    private void initRecycler() {
        //Staggered 交错
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the manager from reshuffling items to fill column gaps, so items
        // keep their spots while scrolling.
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        comm_recycle.setLayoutManager(manager);
        manager.setAutoMeasureEnabled(true);
        comm_recycle.setLayoutManager(manager);
        comm_recycle.setHasFixedSize(true);
        comm_recycle.setNestedScrollingEnabled(false);
        // Load-more does not fire while the items do not fill the screen.
        refreshLayout.setEnableLoadmoreWhenContentNotFull(false);
        videoAdapter = new VideoAdapter(getActivity(), listBeans, new VideoAdapter.ItemListener() {
            @Override
            public void itemClick(int position) {
                Intent intent = new Intent(getActivity(), VideoStartActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("maxtime", maxtime);
                startActivity(intent);
            }
        });
        comm_recycle.setAdapter(videoAdapter);


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // The reset and reload run 1 s after the pull, and the header is closed right
                // after the request is sent, not when its response arrives.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 0;
                        maxtime = "0";
                        initData();
                        refreshlayout.finishRefresh();
                    }
                }, 1000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request is sent, and a failed request moves it back.
                page++;
                initData();
                refreshLayout.setEnableOverScrollBounce(true);//是否启用越界回弹
                refreshLayout.setEnableFooterTranslationContent(true);//是否下拉Footer的时候向上平移列表或者Scrollview
                // The footer closes as soon as the request is sent, not when data arrives.
                refreshlayout.finishLoadmore();
            }
        });

    }


    protected void initData() {
        //请求数据
        Map<String, String> map = new HashMap<>();
        map.put("a", "list");
        map.put("c", "data");
        map.put("type", "41");//41 视频
        map.put("page", page + "");
        map.put("maxtime", maxtime);
        // The page is captured now because a later refresh or load-more can change page before
        // this response arrives; the callback uses the captured value to choose between replacing
        // and appending.
        final int requested = page;

        HttpUtils.getDataChannel(map, new RequestBack<VideoBean>() {
            @Override
            public void success(VideoBean data) {
                // For page 0 the old list is emptied and then swapped for the list object from the
                // response. Later pages append into that new list, and the adapter is handed the
                // new reference below.
                if (requested == 0) {
                    listBeans.clear();
                    listBeans = data.getList();
                } else {
                    listBeans.addAll(data.getList());
                }
                // The next request sends this cursor, which is why a refresh must set it back to
                // "0" to start over.
                maxtime = data.getInfo().getMaxtime();
                videoAdapter.setData(listBeans);
            }

            // A failure keeps the list and cursor, moves the page back and says so.
            @Override
            public void error(String errorMsg) {
                // The guard keeps a failed page-0 load at 0 instead of letting page go negative.
                if (page > 0) page--;
                Toast.makeText(comm_recycle.getContext(), "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private ProgressDialog loadingDlg = null;

}
