/*
 * Holds process-wide ad switches and the current app info in static fields, so any caller reads
 * the same state without holding an instance. Both flags stay false until their setters run. The
 * force-click, dialog and ad-bomb queries all go through getAppInfo and read its extra data.
 */
package com.melvozo.master.quickshot.ad;

import com.melvozo.master.quickshot.bean.AppSeeEntity;

public class AdGdtUtils {

    private static boolean isOpenSplashAd;//是否开启开屏广告
    private static boolean isOpenInterstitialAd;//是否开启全屏广告
    /**
     * Stays null until setAppInfo is called. Readers should use getAppInfo rather than this field.
     */
    private static AppSeeEntity.Item appInfo;

    private AdGdtUtils() {
    }

    public static boolean isOpenSplashAd() {
        return isOpenSplashAd;
    }

    public static void setIsOpenSplashAd(boolean isOpenSplashAd) {
        AdGdtUtils.isOpenSplashAd = isOpenSplashAd;
    }

    public static boolean isOpenInterstitialAd() {
        return isOpenInterstitialAd;
    }

    public static void setIsOpenInterstitialAd(boolean isOpenInterstitialAd) {
        AdGdtUtils.isOpenInterstitialAd = isOpenInterstitialAd;
    }

    public static void setAppInfo(AppSeeEntity.Item appInfo) {
        AdGdtUtils.appInfo = appInfo;
    }

    public static AppSeeEntity.Item getAppInfo() {
        // When nothing has been set, a new empty Item is returned on every call. Nothing is cached
        // here.
        return appInfo == null ? new AppSeeEntity.Item() : appInfo;
    }

    //是否开启强制点击
    public static boolean isOpenForceClick() {
        return getAppInfo().getExtraData().isOpenForceClick();
    }

    //是否开启弹窗
    public static boolean isOpenDialog() {
        return getAppInfo().getExtraData().isOpenDialog();
    }

    public static boolean isOpenAdBomb() {
        return getAppInfo().getExtraData().isOpenAdBomb();
    }
}
