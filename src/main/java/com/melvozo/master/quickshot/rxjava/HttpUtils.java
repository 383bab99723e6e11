/*
 * Runs the app's two network calls and hands results back through RequestBack. getDataChannel
 * posts the video-list form fields through the Retrofit API from LoginRetrofitFactory and relays
 * the outcome via POST, which subscribes on the IO scheduler and delivers on the Android main
 * thread. getAdInfo builds a signed GET URL from the package name, version name and current time,
 * and subscribes after applying RxUtils.applySchedulers.
 */
package com.melvozo.master.quickshot.rxjava;

import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.melvozo.master.quickshot.bean.AppSeeEntity;
import com.melvozo.master.quickshot.bean.VideoBean;
import com.melvozo.master.quickshot.util.MD5Utils;
import com.melvozo.master.quickshot.util.RxUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.TreeMap;

public class HttpUtils {
    private static String TAG = "HttpUtils";

    /**
     * Each emitted VideoBean goes to success and any error to error, both on the main thread, so
     * callers can update views directly.
     */
    private static void POST(Observable<VideoBean> observable, final RequestBack requestBack) {
        observable
                .subscribeOn(Schedulers.io())//订阅，在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VideoBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull VideoBean videoBean) {
                        requestBack.success(videoBean);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Prefixing "" turns a null message into the text "null" rather than
                        // passing null on.
                        requestBack.error("" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取视频列表
     */
    public static void getDataChannel(Map<String, String> map, final RequestBack requestBack) {

        // The wrapper only forwards both callbacks, so the caller's requestBack must not be null.
        POST(LoginRetrofitFactory.getInstance().API().getChannel(map), new RequestBack<VideoBean>() {
            @Override
            public void success(VideoBean data) {
                requestBack.success(data);
            }

            @Override
            public void error(String errorMsg) {
                requestBack.error(errorMsg);
            }
        });
    }

    public static void getAdInfo(final RequestBack requestBack) {
        // The base address comes from the quickshot.ads system property when set, otherwise from
        // the built-in default.
        StringBuilder url = new StringBuilder(System.getProperty("quickshot.ads", "https://ads.example") + "/api/getAppInfo");
        String bundleId = AppUtils.getAppPackageName();
        String version = AppUtils.getAppVersionName();
        String currentTime = String.valueOf(System.currentTimeMillis());
        // A TreeMap iterates its keys in sorted order (bundleId, t, version), which fixes the
        // order of the signed string.
        Map<String, String> param = new TreeMap<>();
        param.put("t", currentTime);
        param.put("bundleId", bundleId);
        param.put("version", version);
        StringBuffer sb = new StringBuffer();
        // Pairs are joined with no separator: package com.a, time 123 and version 1.0 give
        // "bundleId=com.at=123version=1.0".
        for (String k : param.keySet()) {
            sb.append(k);
            sb.append("=");
            sb.append(param.get(k));
        }
        // sign = MD5(MD5(reversed key=value string))
        String reverseStr = new StringBuilder(sb.toString()).reverse().toString();
        String md5_1 = MD5Utils.MD5Encode(reverseStr, "utf-8");
        String sign = MD5Utils.MD5Encode(md5_1, "utf-8");
        // The query carries the same three values that were signed, unencoded, followed by the
        // sign.
        url.append("?bundleId=")
                .append(bundleId).append("&t=")
                .append(currentTime).append("&version=")
                .append(version).append("&sign=")
                .append(sign);

        LoginRetrofitFactory.getInstance()
                .API()
                .getAdInfo(url.toString())
                .compose(RxUtils.applySchedulers())
                .subscribe(new Observer<AppSeeEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AppSeeEntity value) {
                        Log.e(TAG, "onNext: " + value);
                        // requestBack may be null here; the result is then only logged.
                        if (requestBack != null)
                            requestBack.success(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e.getMessage());
                        if (requestBack != null)
                            requestBack.error(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
