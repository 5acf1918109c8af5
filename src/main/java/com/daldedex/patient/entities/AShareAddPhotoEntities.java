/*
 * A mutable describe and path pair that can travel in Intents and Bundles as a Parcelable. The
 * parcel holds two strings in a fixed order that writeToParcel and CREATOR must keep in step.
 */
package com.daldedex.patient.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A photo picked for a booking, with its description; the row "添加图片" adds one.
 */
public class AShareAddPhotoEntities implements Parcelable {

    private String describe;
    private String path;

    /**
     * Leaves both fields null.
     */
    public AShareAddPhotoEntities() {
    }

    public AShareAddPhotoEntities(String describe) {
        this.describe = describe;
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
        // No file descriptors are written, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(describe);
        dest.writeString(path);
    }

    public static final Creator<AShareAddPhotoEntities> CREATOR = new Creator<AShareAddPhotoEntities>() {
        @Override
        public AShareAddPhotoEntities createFromParcel(Parcel in) {
            // Reads describe first and path second, the order writeToParcel wrote them; swapping
            // either side would swap the two fields.
            AShareAddPhotoEntities photo = new AShareAddPhotoEntities(in.readString());
            photo.path = in.readString();
            return photo;
        }

        @Override
        public AShareAddPhotoEntities[] newArray(int size) {
            return new AShareAddPhotoEntities[size];
        }
    };
}
