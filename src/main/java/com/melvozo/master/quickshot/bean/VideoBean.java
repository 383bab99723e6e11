/*
 * Carries one page of the video feed as parsed JSON: the cursor for the next page and the list of
 * videos. Each item holds display text, image and video addresses, and the video's pixel size.
 * setResultHeightByWidth derives a card's cover height from that size.
 */
package com.melvozo.master.quickshot.bean;

import java.util.List;

/**
 * One page of the video feed: the paging cursor and the items.
 */
public class VideoBean {
    private InfoBean info;
    private List<ListBean> list;

    public InfoBean getInfo() {
        return info;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class InfoBean {
        /**
         * Kept as text and handed on unchanged as the cursor for the next page.
         */
        private String maxtime;

        public String getMaxtime() {
            return maxtime;
        }
    }

    public static class ListBean {
        private String text;
        private String name;
        private String love;
        private String profile_image;
        private String bimageuri;
        private String videouri;
        private int width;
        private int height;
        /**
         * Zero until setResultHeightByWidth has run.
         */
        private int formatHeight;

        public String getText() {
            return text;
        }

        public String getName() {
            return name;
        }

        public String getLove() {
            return love;
        }

        public String getProfile_image() {
            return profile_image;
        }

        public String getBimageuri() {
            return bimageuri;
        }

        public String getVideouri() {
            return videouri;
        }

        public int getFormatHeight() {
            return formatHeight;
        }

        /**
         * Scales the cover to the column width, keeping the video's aspect ratio.
         */
        public void setResultHeightByWidth(int columnWidth) {
            // Multiplies before dividing so integer division keeps the ratio. For example, a
            // column of 158 with a 720-wide, 900-high video gives 158*900/720 = 197, rounded down.
            // A zero width throws ArithmeticException.
            formatHeight = columnWidth * height / width;
        }
    }
}
