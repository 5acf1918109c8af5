/*
 * Holds an image address and its description. Android can pass the pair between components by
 * writing both strings to a Parcel and reading them back.
 */
package com.daldedex.patient.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class PicEntities implements Parcelable {

    private String PicUrl;

    private String PicDetails;

    public PicEntities(String picUrl, String picDetails) {
        PicUrl = picUrl;
        PicDetails = picDetails;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public String getPicDetails() {
        return PicDetails;
    }

    public void setPicDetails(String picDetails) {
        PicDetails = picDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.PicUrl);
        dest.writeString(this.PicDetails);
    }

    protected PicEntities(Parcel in) {
        this.PicUrl = in.readString();
        this.PicDetails = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<PicEntities> CREATOR = new Creator<PicEntities>() {
        @Override
        public PicEntities createFromParcel(Parcel source) {
            return new PicEntities(source);
        }

        @Override
        public PicEntities[] newArray(int size) {
            return new PicEntities[size];
        }
    };
}
