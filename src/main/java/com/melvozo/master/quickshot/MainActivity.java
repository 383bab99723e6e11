/*
 * Hosts the two-tab main screen (home and video fragments) and, until the stored "isShowComment"
 * flag is true, prompts for a store rating. Tapping rate in the dialog records the click time and
 * opens this app's store page. When the activity resumes after that click, a return within 5
 * seconds reopens the dialog, while a longer absence sets the flag so later launches skip the
 * prompt. The dialog listener and onResume share the click flag and click time, so onResume acts
 * only after a click.
 */
package com.melvozo.master.quickshot;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.melvozo.master.quickshot.base.BaseActivity;
import com.melvozo.master.quickshot.bean.TabBean;
import com.melvozo.master.quickshot.dialog.CommentDialog;
import com.melvozo.master.quickshot.frag.HomeFragment;
import com.melvozo.master.quickshot.frag.VideoFragment;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {

    private static final String TAG = MainActivity.class.getSimpleName();
    private CommonTabLayout mTabLayout;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabs = new ArrayList<>();

    /**
     * Set by the dialog listener and cleared in onResume, so each rating click is judged only
     * once.
     */
    private boolean isCommentClick = false;
    /**
     * Wall-clock milliseconds of the latest rating click, used by isBackWithin5Seconds.
     */
    private long clickTime;
    private CommentDialog mCommentDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initAfterSetView() {
        mTabLayout = findViewById(R.id.common_tab_layout);

        initTab();
        // SPUtils returns false for a missing key, so the prompt appears on every launch until the
        // flag has been stored as true.
        if (!SPUtils.getInstance().getBoolean("isShowComment")) {
            showCommentDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timing check runs once per rating click.
        if (isCommentClick) {
            isCommentClick = false;
            if (isBackWithin5Seconds()) {
                // 如果5秒内返回了，可能就是评论失败了，或者是拒绝评论。
                if (mCommentDialog != null && !mCommentDialog.isShowing()) {
                    mCommentDialog.toggle(true);
                    mCommentDialog.show();
                }
            } else {
                // 超过5秒可能是评论成功了
                SPUtils.getInstance().put("isShowComment", true);
            }
        }
    }

    /**
     * Example: a click at 10,000 ms and a resume at 13,200 ms give 3,200, which is true; a resume
     * at 16,000 ms gives 6,000, which is false.
     */
    private boolean isBackWithin5Seconds() {
        long time = System.currentTimeMillis() - clickTime;
        Log.e(TAG, "isBackWithin5Seconds: time=" + time);
        return time < 5000;
    }

    private void initTab() {
        mFragments.add(HomeFragment.newInstance());
        mFragments.add(VideoFragment.newInstance());
        mTabs.add(new TabBean(R.drawable.ic_tab_home_sel, R.drawable.ic_tab_home_unsel));
        mTabs.add(new TabBean(R.drawable.ic_tab_video_sel, R.drawable.ic_tab_video_unsel));
        // Icons and fragments are paired by list index: index 0 is home and index 1 is video, and
        // each is shown in frame_container.
        mTabLayout.setTabData(mTabs, this, R.id.frame_container, mFragments);
    }

    private void showCommentDialog() {
        // The dialog and its listener are built once and reused, so onResume can show the same
        // instance again.
        if (mCommentDialog == null) {
            mCommentDialog = new CommentDialog(this);
            mCommentDialog.setListener(new CommentDialog.CommentClickListener() {
                @Override
                public void onCommentClick() {
                    isCommentClick = true;
                    clickTime = System.currentTimeMillis();
                    openApplicationMarket(AppUtils.getAppPackageName());
                }
            });
        }
        mCommentDialog.show();
    }

    /**
     * The market scheme needs an installed store app; when none can handle it, startActivity
     * throws, and the catch falls back to a web page in the browser.
     */
    private void openApplicationMarket(String packageName) {
        try {
            Intent localIntent = new Intent(Intent.ACTION_VIEW);
            localIntent.setData(Uri.parse("market://details?id=" + packageName));
            startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
            // 打开应用商店失败 可能是没有手机没有安装应用市场
            Toast.makeText(getApplicationContext(), "打开应用商店失败", Toast.LENGTH_SHORT).show();
            // 调用系统浏览器进入商城
            openLinkBySystem("http://app.mi.com/detail/163525?ref=search");

        }
    }

    private void openLinkBySystem(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(link));
        startActivity(intent);
    }

}
