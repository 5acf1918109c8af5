/*
 * A photo row with three optional Strings: imgUrl, describe and path. Only describe and path have
 * setters, so imgUrl is fixed by the constructor or the parcel. The parcel order is imgUrl,
 * describe, path.
 */
package com.daldedex.patient.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A row of a health-record photo list: a stored photo (imgUrl), a photo picked here and not yet
 * sent (path), or the "添加图片" row that adds one.
 */
public class HealthPhotoEntities implements Parcelable {

    private String imgUrl;
    private String describe;
    private String path;

    /**
     * All fields start null.
     */
    public HealthPhotoEntities() {
    }

    /**
     * Sets only describe; imgUrl and path stay null.
     */
    public HealthPhotoEntities(String describe) {
        this.describe = describe;
    }

    public HealthPhotoEntities(String imgUrl, String describe) {
        this.imgUrl = imgUrl;
        this.describe = describe;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgUrl);
        dest.writeString(describe);
        dest.writeString(path);
    }

    public static final Creator<HealthPhotoEntities> CREATOR = new Creator<HealthPhotoEntities>() {
        @Override
        public HealthPhotoEntities createFromParcel(Parcel in) {
            // The two-argument constructor takes imgUrl then describe; because arguments are
            // evaluated left to right, the first two reads fill them in write order, and path is
            // read last.
            HealthPhotoEntities photo = new HealthPhotoEntities(in.readString(), in.readString());
            photo.path = in.readString();
            return photo;
        }

        @Override
        public HealthPhotoEntities[] newArray(int size) {
            return new HealthPhotoEntities[size];
        }
    };
}
