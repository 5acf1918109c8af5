/*
 * A list of banner items, each a title, an image path and a url, all read-only Strings with
 * getters only and no setters.
 */
package com.daldedex.patient.entities;

import java.util.List;

/**
 * The reply to getBanner.php: the pictures at the top of the home list, each linking to a page.
 */
public class BannerEntities extends Result {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        /** Relative to the server's /chief/. */
        private String img;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }
}
