/*
 * Holds a list of doctor records as DataBean objects on top of whatever Result supplies. Each
 * DataBean is a flat set of String fields with one getter and one setter per field and no logic,
 * so values come back exactly as stored, including null for anything never set. Nothing converts
 * or validates: times, states, image references and credentials all stay plain text.
 */
package com.daldedex.patient.entities;

import java.util.List;

public class MDoctorEntities extends Result {

    /**
     * Stays null until setData is called. getData returns the same list reference that was passed
     * in, so changes to that list are seen here too.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Declares no constructor, so only the implicit no-argument one exists and every field starts
     * as null until its setter runs.
     */
    public static class DataBean {
        /**
         * The identifier is kept as a String, so two records are compared with equals on this
         * text, not numerically.
         */
        private String Did;
        private String DName;
        /**
         * HXname and HXpwd are stored and returned verbatim; nothing in this class pairs them,
         * checks them or keeps them in step with DPhone or DPwd.
         */
        private String HXname;
        private String HXpwd;
        private String ANameInitial;
        private String DPhone;
        /**
         * Held as a plain string; the getter applies no formatting or masking of its own.
         */
        private String DPwd;
        /**
         * Province, city, area and hospital are four independent strings, and nothing here keeps
         * them consistent with one another.
         */
        private String DProvince;
        private String DCity;
        private String DArea;
        private String DHospital;
        /**
         * The first- and second-level departments are separate strings with no link enforced
         * between them.
         */
        private String DLevel1Department;
        private String DLevel2Department;
        private String DProfessionalTitle;
        private String DType;
        private String DBeGoodAt;
        private String DImage1;
        private String DImage2;
        private String DAvatar;
        /**
         * The authorisation state and creation time are both Strings, so callers must parse or
         * compare them as text.
         */
        private String DAuthState;
        private String DCreateTime;
        /**
         * pushtoken and logintype break the D-prefix pattern of the other fields. Their accessors
         * are getPushtoken and getLogintype, with only the first letter capitalised.
         */
        private String pushtoken;
        private String logintype;

        /**
         * Accessor names mirror each field's spelling directly. For example, Did gives getDid and
         * DLevel1Department gives getDLevel1Department, so renaming a field also means renaming
         * its accessor pair.
         */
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
            return DBeGoodAt;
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
    }
}
