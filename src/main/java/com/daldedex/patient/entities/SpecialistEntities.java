/*
 * Holds a list of specialist records on top of Result, and each DataBean can be passed between
 * Android components as a Parcelable. Several getters replace null with a default text, while the
 * raw fields keep their nulls. Parcel writing and reading move the same nine strings in one fixed
 * order.
 */
package com.daldedex.patient.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SpecialistEntities extends Result {

    /**
     * Stays null until setData runs. getData hands back that same list reference.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Parcelable {
        private String DName;
        private String DAvatar;
        private String DHospital;
        private String Did;
        private String HXname;
        private String DLevel2Department;
        private String DBeGoodAt;
        private String outtype;
        private String DProfessionalTitle;

        public String getOuttype() {
            return outtype;
        }

        public void setOuttype(String outtype) {
            this.outtype = outtype;
        }

        public String getHXname() {
            return HXname;
        }

        public void setHXname(String HXname) {
            this.HXname = HXname;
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

        /**
         * Null becomes an empty string here, so callers cannot tell an unset hospital from one set
         * to empty text. The department and title getters below behave the same way.
         */
        public String getDHospital() {
            return DHospital == null ? "" : DHospital;
        }

        public void setDHospital(String DHospital) {
            this.DHospital = DHospital;
        }

        public String getDid() {
            return Did;
        }

        public void setDid(String Did) {
            this.Did = Did;
        }

        public String getDLevel2Department() {
            return DLevel2Department == null ? "" : DLevel2Department;
        }

        public void setDLevel2Department(String DLevel2Department) {
            this.DLevel2Department = DLevel2Department;
        }

        /**
         * Unlike the other defaulting getters, a null expertise returns a fixed non-empty
         * placeholder text instead of an empty string.
         */
        public String getDBeGoodAt() {
            return DBeGoodAt == null ? "未说明" : DBeGoodAt;
        }

        public void setDBeGoodAt(String DBeGoodAt) {
            this.DBeGoodAt = DBeGoodAt;
        }

        public String getDProfessionalTitle() {
            return DProfessionalTitle == null ? "" : DProfessionalTitle;
        }

        public void setDProfessionalTitle(String DProfessionalTitle) {
            this.DProfessionalTitle = DProfessionalTitle;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.DName);
            dest.writeString(this.DAvatar);
            dest.writeString(this.DHospital);
            dest.writeString(this.Did);
            dest.writeString(this.HXname);
            dest.writeString(this.DLevel2Department);
            dest.writeString(this.DBeGoodAt);
            dest.writeString(this.outtype);
            dest.writeString(this.DProfessionalTitle);
        }

        /**
         * Declaring the Parcel constructor removes Java's implicit no-argument one, so this
         * constructor keeps plain construction available.
         */
        public DataBean() {
        }

        /**
         * Reads the nine strings in exactly the order writeToParcel wrote them. A mismatch would
         * silently shift values into the wrong fields.
         */
        protected DataBean(Parcel in) {
            this.DName = in.readString();
            this.DAvatar = in.readString();
            this.DHospital = in.readString();
            this.Did = in.readString();
            this.HXname = in.readString();
            this.DLevel2Department = in.readString();
            this.DBeGoodAt = in.readString();
            this.outtype = in.readString();
            this.DProfessionalTitle = in.readString();
        }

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
