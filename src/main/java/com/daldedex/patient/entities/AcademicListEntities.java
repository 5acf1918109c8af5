/*
 * Data holder for a server response whose payload is a list of records, each with A-prefixed and
 * D-prefixed string fields, an HXRoomId and a keyword list. The envelope's other fields come from
 * Result. DataBean implements Parcelable, so one record can be flattened into a Parcel and rebuilt
 * later. The write method and the Parcel constructor must visit the fields in the same order.
 */
package com.daldedex.patient.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AcademicListEntities extends Result {
    /**
     * Holds whatever list was set; it stays null until setData is called.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The Parcelable contract is met by writeToParcel, the Parcel constructor and the static
     * CREATOR field working together.
     */
    public static class DataBean implements Parcelable{
        private String HXRoomId;

        private String Aid;
        private String ATitle;
        private String AContent;
        private String AType;
        private String AReleaseTime;
        private String Did;
        private String DName;
        private String DAvatar;
        private List<String> AKeyWord;

        public String getHXRoomId() {
            return HXRoomId;
        }

        public void setHXRoomId(String HXRoomId) {
            this.HXRoomId = HXRoomId;
        }

        public String getAid() {
            return Aid;
        }

        public void setAid(String Aid) {
            this.Aid = Aid;
        }

        public String getATitle() {
            return ATitle;
        }

        public void setATitle(String ATitle) {
            this.ATitle = ATitle;
        }

        public String getAContent() {
            return AContent;
        }

        public void setAContent(String AContent) {
            this.AContent = AContent;
        }

        public String getAType() {
            return AType;
        }

        public void setAType(String AType) {
            this.AType = AType;
        }

        public String getAReleaseTime() {
            return AReleaseTime;
        }

        public void setAReleaseTime(String AReleaseTime) {
            this.AReleaseTime = AReleaseTime;
        }

        public String getDid() {
            return Did;
        }

        public void setDid(String Did) {
            this.Did = Did;
        }

        public String getDName() {
            return DName;
        }

        public void setDName(String DName) {
            this.DName = DName;
        }

        public String getDAvatar() {
            return DAvatar;
        }

        public void setDAvatar(String DAvatar) {
            this.DAvatar = DAvatar;
        }

        public List<String> getAKeyWord() {
            return AKeyWord;
        }

        public void setAKeyWord(List<String> AKeyWord) {
            this.AKeyWord = AKeyWord;
        }

        @Override
        public int describeContents() {
            // Returns 0 because only strings and a string list are written, and no file
            // descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parcel values are positional, and this order differs from the field declarations
            // because HXRoomId follows AReleaseTime. The constructor below must read in exactly
            // this sequence, or each value lands in the wrong field without any error.
            dest.writeString(this.Aid);
            dest.writeString(this.ATitle);
            dest.writeString(this.AContent);
            dest.writeString(this.AType);
            dest.writeString(this.AReleaseTime);
            dest.writeString(this.HXRoomId);
            dest.writeString(this.Did);
            dest.writeString(this.DName);
            dest.writeString(this.DAvatar);
            // The keyword list is written last, so it must also be read last, with
            // createStringArrayList.
            dest.writeStringList(this.AKeyWord);
        }

        /**
         * This is the only constructor. Being protected, it gives code outside this package and
         * its subclasses no way to call new, so they normally get instances through CREATOR.
         */
        protected DataBean(Parcel in) {
            this.Aid = in.readString();
            this.ATitle = in.readString();
            this.AContent = in.readString();
            this.AType = in.readString();
            this.AReleaseTime = in.readString();
            this.HXRoomId = in.readString();
            this.Did = in.readString();
            this.DName = in.readString();
            this.DAvatar = in.readString();
            this.AKeyWord = in.createStringArrayList();
        }

        /**
         * Android locates this field by its exact name CREATOR when it unparcels a DataBean.
         * Renaming it or making it non-static breaks reading from a Parcel.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
