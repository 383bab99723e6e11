/*
 * Holds the ad settings response: one version-info item with the interstitial and IronSrc switches
 * and an app id, plus a nested group of extra switches. The fields have getters only, so values
 * can arrive only through reflection-based JSON parsing. Anything absent stays false or null,
 * except extraData.
 */
package com.melvozo.master.quickshot.bean;

/**
 * Ad settings answered by getAppInfo.
 */
public class AppSeeEntity {
    /**
     * Null when the response has no app_version_info key; the field name must match that key,
     * underscore included.
     */
    private Item app_version_info;

    public Item getApp_version_info() {
        return app_version_info;
    }

    public static class Item {
        private boolean openInterstitialAd;
        private boolean openIronSrc;
        private String ironSrcAppId;
        // Empty until fetched, so AdGdtUtils answers false before any request.
        private ExtraData extraData = new ExtraData();

        public boolean isOpenInterstitialAd() {
            return openInterstitialAd;
        }

        public boolean isOpenIronSrc() {
            return openIronSrc;
        }

        public String getIronSrcAppId() {
            return ironSrcAppId;
        }

        public ExtraData getExtraData() {
            return extraData;
        }
    }

    public static class ExtraData {
        private boolean openForceClick;
        private boolean openDialog;
        private boolean openAdBomb;

        public boolean isOpenForceClick() {
            return openForceClick;
        }

        public boolean isOpenDialog() {
            return openDialog;
        }

        public boolean isOpenAdBomb() {
            return openAdBomb;
        }

        /**
         * Puts all three switches on one line, e.g. openForceClick=false, openDialog=true,
         * openAdBomb=false.
         */
        @Override
        public String toString() {
            return "openForceClick=" + openForceClick + ", openDialog=" + openDialog
                    + ", openAdBomb=" + openAdBomb;
        }
    }
}
