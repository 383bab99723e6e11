/*
 * Launch screen that requests storage, phone-state and camera permissions, then fetches remote ad
 * settings before opening MainActivity. After the grant, fetchAdSettings saves the returned app
 * info in AdGdtUtils, initialises ATMManager with the IronSource app id when the server enables
 * it, and starts main. A failed request also starts main, while a refused grant finishes the
 * activity. Back and Home key events are consumed while this runs.
 */
package com.melvozo.master.quickshot;

import android.Manifest;
import android.util.Log;
import android.view.KeyEvent;

import com.blankj.utilcode.util.ActivityUtils;
import com.ironsource.mediationsdk.IronSource;
import com.maoerduo.adlibrary.ATMManager;
import com.melvozo.master.quickshot.ad.AdGdtUtils;
import com.melvozo.master.quickshot.base.BaseActivity;
import com.melvozo.master.quickshot.bean.AppSeeEntity;
import com.melvozo.master.quickshot.rxjava.HttpUtils;
import com.melvozo.master.quickshot.rxjava.RequestBack;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class SplashActivity extends BaseActivity {

    private static final String TAG = "SplashActivity";
    private static final long DELAY_TIME = 1500L;

    private boolean mForceGoMain;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initAfterSetView() {


        // The settings request begins only from onGranted; if the grant is refused, the splash
        // closes without opening MainActivity.
        AndPermission.with(this)
                .runtime()
                .permission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CAMERA
                )
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Permissions are granted.
                        fetchAdSettings();

                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        finish();
                    }
                })
                .start();
    }

    /**
     * Finishing after the start keeps the splash off the back stack, so Back from main does not
     * return here.
     */
    private void startMain() {
        ActivityUtils.startActivity(MainActivity.class);
        finish();
    }

    /**
     * Both success and error end in startMain, so each request leaves the splash once; on success
     * the ad settings are stored in AdGdtUtils before MainActivity starts.
     */
    private void fetchAdSettings() {
        HttpUtils.getAdInfo(new RequestBack<AppSeeEntity>() {
            @Override
            public void success(AppSeeEntity entity) {
                AppSeeEntity.Item info = entity.getApp_version_info();
                AdGdtUtils.setAppInfo(info);
                AdGdtUtils.setIsOpenInterstitialAd(info.isOpenInterstitialAd());
                Log.e(TAG, "success: extra = " + info.getExtraData());
                if(info.isOpenIronSrc()){
                    // Initialised with this activity and the app id from the response, before the
                    // splash is finished.
                    ATMManager.getInstance().init(SplashActivity.this,info.getIronSrcAppId());
                    startMain();
                }else {
                    startMain();
                }
            }

            @Override
            public void error(String msg) {
                startMain();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // IronSource needs the activity's resume and pause forwarded to it.
        IronSource.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    /**
     * 拦截返回键和Home键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the event as handled, so the default Back handling that would
        // finish the activity does not run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
