/*
 * The reply holds an int flag and a list of notices. Each notice is Parcelable, so it can be
 * handed to another screen along with its read marker. writeToParcel and CREATOR fix the order
 * tokenid, tokentitle, tokencontent, tokentime, rid.
 */
package com.daldedex.patient.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The reply to getMyNotice.php: the user's notices, and flag 0 while one is unread.
 */
public class NotifyEntities extends Result {

    /**
     * flag is an int, unlike the String flag of the favourites reply; 0 is the unread case.
     */
    private int flag;
    private List<DataBean> data;

    public int getFlag() {
        return flag;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {
        private String tokenid;
        private String tokentitle;
        private String tokencontent;
        private String tokentime;
        /** null until the notice is read. */
        private String rid;

        public String getTokenid() {
            return tokenid;
        }

        public String getTokentitle() {
            return tokentitle;
        }

        public String getTokencontent() {
            return tokencontent;
        }

        public String getTokentime() {
            return tokentime;
        }

        public String getRid() {
            return rid;
        }

        /**
         * Changing rid here updates only this object; a notice parcelled afterwards carries the
         * new value, and one parcelled before does not.
         */
        public void setRid(String rid) {
            this.rid = rid;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(tokenid);
            dest.writeString(tokentitle);
            dest.writeString(tokencontent);
            dest.writeString(tokentime);
            dest.writeString(rid);
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                // Fills the fields straight from the parcel in write order; rid is included, so a
                // null rid stays null and the notice stays unread.
                DataBean bean = new DataBean();
                bean.tokenid = in.readString();
                bean.tokentitle = in.readString();
                bean.tokencontent = in.readString();
                bean.tokentime = in.readString();
                bean.rid = in.readString();
                return bean;
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
