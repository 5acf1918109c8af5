/*
 * Data holder for a response listing InfoBean records in groups, each group labelled by a tag
 * string. The parsed data field holds DataBean groups, and each group holds its own InfoBean list.
 * InfoBean carries 24 string fields, two of its getters turn null into an empty string, and it
 * implements Parcelable so a single record can be passed in a Parcel. Its write method and Parcel
 * constructor must stay in step field by field.
 */
package com.daldedex.patient.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DoctorEnetities extends Result {

    /**
     * Holds a list of groups, not a flat list of InfoBean. Callers walk data and then each group's
     * info to reach individual records.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A group: tag is its label, and info is the records under that label. Both are returned as
     * stored and can be null if never set.
     */
    public static class DataBean {
        private String tag;
        /**
         * Each group owns its own list. The same InfoBean can only appear in two groups if the
         * source data repeats it.
         */
        private List<InfoBean> info;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        public void setInfo(List<InfoBean> info) {
            this.info = info;
        }

        /**
         * Only InfoBean is Parcelable; DataBean and the outer class are not. To pass a whole
         * group, callers must parcel each InfoBean separately.
         */
        public static class InfoBean implements Parcelable {
            private String Did;
            private String DName;
            private String HXname;
            private String HXpwd;
            private String ANameInitial;
            private String DPhone;
            private String DPwd;
            private String DProvince;
            private String DCity;
            private String DArea;
            private String DHospital;
            private String DLevel1Department;
            private String DLevel2Department;
            private String DProfessionalTitle;
            private String DType;
            private String DBeGoodAt;
            private String DImage1;
            private String DImage2;
            private String DAvatar;
            private String DAuthState;
            private String DCreateTime;
            private String pushtoken;
            private String logintype;
            private String outtype;

            /**
             * The outtype accessors come first here, but outtype is the last value in the Parcel
             * order.
             */
            public String getOuttype() {
                return outtype;
            }

            public void setOuttype(String outtype) {
                this.outtype = outtype;
            }

            public String getDid() {
                return Did;
            }

            public void setDid(String Did) {
                this.Did = Did;
            }

            public String getDName() {
                // Never returns null: a missing DName becomes "", so display code can use it
                // directly. The stored field itself can still be null, and that null is what gets
                // written to a Parcel.
                return DName==null?"":DName;
            }

            public void setDName(String DName) {
                this.DName = DName;
            }

            public String getHXname() {
                return HXname;
            }

            public void setHXname(String HXname) {
                this.HXname = HXname;
            }

            public String getHXpwd() {
                return HXpwd;
            }

            public void setHXpwd(String HXpwd) {
                this.HXpwd = HXpwd;
            }

            public String getANameInitial() {
                return ANameInitial;
            }

            public void setANameInitial(String ANameInitial) {
                this.ANameInitial = ANameInitial;
            }

            public String getDPhone() {
                return DPhone;
            }

            public void setDPhone(String DPhone) {
                this.DPhone = DPhone;
            }

            public String getDPwd() {
                return DPwd;
            }

            public void setDPwd(String DPwd) {
                this.DPwd = DPwd;
            }

            public String getDProvince() {
                return DProvince;
            }

            public void setDProvince(String DProvince) {
                this.DProvince = DProvince;
            }

            public String getDCity() {
                return DCity;
            }

            public void setDCity(String DCity) {
                this.DCity = DCity;
            }

            public String getDArea() {
                return DArea;
            }

            public void setDArea(String DArea) {
                this.DArea = DArea;
            }

            public String getDHospital() {
                return DHospital;
            }

            public void setDHospital(String DHospital) {
                this.DHospital = DHospital;
            }

            public String getDLevel1Department() {
                return DLevel1Department;
            }

            public void setDLevel1Department(String DLevel1Department) {
                this.DLevel1Department = DLevel1Department;
            }

            public String getDLevel2Department() {
                return DLevel2Department;
            }

            public void setDLevel2Department(String DLevel2Department) {
                this.DLevel2Department = DLevel2Department;
            }

            public String getDProfessionalTitle() {
                return DProfessionalTitle;
            }

            public void setDProfessionalTitle(String DProfessionalTitle) {
                this.DProfessionalTitle = DProfessionalTitle;
            }

            public String getDType() {
                return DType;
            }

            public void setDType(String DType) {
                this.DType = DType;
            }

            public String getDBeGoodAt() {
                // Returns "" when DBeGoodAt is null, and otherwise returns the stored value, which
                // may itself be "". The caller therefore always gets a non-null string.
                return DBeGoodAt != null && !DBeGoodAt.equals("") ? DBeGoodAt : "";
            }

            public void setDBeGoodAt(String DBeGoodAt) {
                this.DBeGoodAt = DBeGoodAt;
            }

            public String getDImage1() {
                return DImage1;
            }

            public void setDImage1(String DImage1) {
                this.DImage1 = DImage1;
            }

            public String getDImage2() {
                return DImage2;
            }

            public void setDImage2(String DImage2) {
                this.DImage2 = DImage2;
            }

            public String getDAvatar() {
                return DAvatar;
            }

            public void setDAvatar(String DAvatar) {
                this.DAvatar = DAvatar;
            }

            public String getDAuthState() {
                return DAuthState;
            }

            public void setDAuthState(String DAuthState) {
                this.DAuthState = DAuthState;
            }

            public String getDCreateTime() {
                return DCreateTime;
            }

            public void setDCreateTime(String DCreateTime) {
                this.DCreateTime = DCreateTime;
            }

            public String getPushtoken() {
                return pushtoken;
            }

            public void setPushtoken(String pushtoken) {
                this.pushtoken = pushtoken;
            }

            public String getLogintype() {
                return logintype;
            }

            public void setLogintype(String logintype) {
                this.logintype = logintype;
            }

            /**
             * Declaring the Parcel constructor removes Java's implicit default constructor. This
             * explicit no-argument constructor keeps new InfoBean() compiling for code that builds
             * instances field by field.
             */
            public InfoBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // All 24 strings are written in declaration order, Did through outtype. The
                // constructor reads them back by position in that same order. A new field must be
                // appended at the same point in both methods, or every later field shifts.
                dest.writeString(this.Did);
                dest.writeString(this.DName);
                dest.writeString(this.HXname);
                dest.writeString(this.HXpwd);
                dest.writeString(this.ANameInitial);
                dest.writeString(this.DPhone);
                dest.writeString(this.DPwd);
                dest.writeString(this.DProvince);
                dest.writeString(this.DCity);
                dest.writeString(this.DArea);
                dest.writeString(this.DHospital);
                dest.writeString(this.DLevel1Department);
                dest.writeString(this.DLevel2Department);
                dest.writeString(this.DProfessionalTitle);
                dest.writeString(this.DType);
                // The raw DBeGoodAt field is written, not getDBeGoodAt, so a null survives the
                // round trip and is replaced with "" only when read through the getter.
                dest.writeString(this.DBeGoodAt);
                dest.writeString(this.DImage1);
                dest.writeString(this.DImage2);
                dest.writeString(this.DAvatar);
                dest.writeString(this.DAuthState);
                dest.writeString(this.DCreateTime);
                dest.writeString(this.pushtoken);
                dest.writeString(this.logintype);
                // outtype is written last and read last. Keep this pairing when adding fields
                // after it.
                dest.writeString(this.outtype);
            }

            /**
             * Reads values in the same positional order as writeToParcel. Reading one field too
             * few or too many misaligns every following field.
             */
            protected InfoBean(Parcel in) {
                this.Did = in.readString();
                this.DName = in.readString();
                this.HXname = in.readString();
                this.HXpwd = in.readString();
                this.ANameInitial = in.readString();
                this.DPhone = in.readString();
                this.DPwd = in.readString();
                this.DProvince = in.readString();
                this.DCity = in.readString();
                this.DArea = in.readString();
                this.DHospital = in.readString();
                this.DLevel1Department = in.readString();
                this.DLevel2Department = in.readString();
                this.DProfessionalTitle = in.readString();
                this.DType = in.readString();
                this.DBeGoodAt = in.readString();
                this.DImage1 = in.readString();
                this.DImage2 = in.readString();
                this.DAvatar = in.readString();
                this.DAuthState = in.readString();
                this.DCreateTime = in.readString();
                this.pushtoken = in.readString();
                this.logintype = in.readString();
                this.outtype = in.readString();
            }

            /**
             * Android finds this field by its exact name CREATOR when it rebuilds an InfoBean.
             * createFromParcel defers to the protected constructor.
             */
            public static final Creator<InfoBean> CREATOR = new Creator<InfoBean>() {
                @Override
                public InfoBean createFromParcel(Parcel source) {
                    return new InfoBean(source);
                }

                @Override
                public InfoBean[] newArray(int size) {
                    // Returns an array of nulls of the requested size, as the Creator contract
                    // requires. The framework fills the array itself.
                    return new InfoBean[size];
                }
            };
        }
    }
}
