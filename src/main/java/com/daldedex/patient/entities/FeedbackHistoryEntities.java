/*
 * Data holder for a response listing records made of seven strings, with reply, back and bid
 * fields. Every getter returns its field exactly as stored, so any field can be null when the
 * source omits it. It is not Parcelable.
 */
package com.daldedex.patient.entities;

import java.util.List;

public class FeedbackHistoryEntities extends Result {
    /**
     * null until setData is called. Callers iterating it must handle a missing list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * No getter applies defaults here, unlike other entities in this package. Display code must
     * check replycontent and replytime for null before using them.
     */
    public static class DataBean {
        private String replycontent;
        private String bid;
        private String backid;
        private String backtype;
        private String backcontent;
        private String backtime;
        private String replytime;

        public String getReplycontent() {
            return replycontent;
        }

        public void setReplycontent(String replycontent) {
            this.replycontent = replycontent;
        }

        public String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public String getBackid() {
            return backid;
        }

        public void setBackid(String backid) {
            this.backid = backid;
        }

        public String getBacktype() {
            return backtype;
        }

        public void setBacktype(String backtype) {
            this.backtype = backtype;
        }

        public String getBackcontent() {
            return backcontent;
        }

        public void setBackcontent(String backcontent) {
            this.backcontent = backcontent;
        }

        public String getBacktime() {
            return backtime;
        }

        public void setBacktime(String backtime) {
            this.backtime = backtime;
        }

        public String getReplytime() {
            return replytime;
        }

        public void setReplytime(String replytime) {
            this.replytime = replytime;
        }
    }
}
