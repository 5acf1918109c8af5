/*
 * A list of exam items, each of which can be passed between screens as a Parcelable. The outer
 * reply itself is not Parcelable; only DataBean is.
 */
package com.daldedex.patient.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The reply to getProject.php: exam categories, or the exams of one category.
 */
public class ExamineEntities extends Result {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * No setters: fields change only by direct assignment, as CREATOR does.
     */
    public static class DataBean implements Parcelable {
        private String proId;
        private String proName;
        private String proDescribe;

        public String getProId() {
            return proId;
        }

        public String getProName() {
            return proName;
        }

        public String getProDescribe() {
            return proDescribe;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(proId);
            dest.writeString(proName);
            dest.writeString(proDescribe);
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                // Starts from the implicit no-arg constructor and fills the private fields
                // directly, reading proId, proName and proDescribe in the order writeToParcel
                // wrote them.
                DataBean bean = new DataBean();
                bean.proId = in.readString();
                bean.proName = in.readString();
                bean.proDescribe = in.readString();
                return bean;
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
