package com.melvozo.master.quickshot.listener;

import android.view.View;

/**
 * 定义滑动监听接口
 */
public interface OnViewPagerListener {
    //初始化布局完成
    void onInitComplete(View view);

    //释放页面
    void onPageRelease(boolean isNext, int position, View view);

    //选中页面
    void onPageSelected(int position, boolean isBottom, View view);
}
