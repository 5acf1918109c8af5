/*
 * Data holder for the response to a single-appointment lookup, carrying one DataBean rather than a
 * list. DataBean holds order, patient, doctor, schedule and image fields, all as strings or string
 * lists. A few getters replace missing values with defaults so display code receives a usable
 * string. It is not Parcelable, so it cannot be put into an Intent or Bundle as it stands.
 */
package com.daldedex.patient.entities;

import java.util.List;

public class AppointDetailsEntities extends Result {
    /**
     * A single object, not a list. It is null until setData is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Most getters return the stored value unchanged, which may be null. Only getPayTime,
     * getGenOrderTime and getStatus substitute a default.
     */
    public static class DataBean {
        private String payTime;//支付时间
        private String genOrderTime;//生成订单时间
        private String poId;//订单编号
        private String status;//订单状态
        private String orderNum;//预约序号
        private String patientId;//患者Id
        private String expertId;//专家Id
        private String orderId;//预约单ID
        private String orderType;//预约方式
        private String subType;//预约类型
        private String sicknessName;//病症名称
        private String sicknessLocation;//病症部位
        private String sicknessDescribe;//病症描述
        private String orderHospitalName;//预约的医院名称
        private String DName;//医生名称
        private String DProfessionalTitle;//医生职称
        private String patientName;//患者姓名
        private String TAmPm;//上下午
        private String Time;//时间
        private String orderDate;//预约日期
        private String subName;//预约人姓名
        private String subPhone;//预约人手机号
        /**
         * Nothing here checks that imgUrl and imgDescribe have the same length. A caller that
         * pairs them by index must check the bounds of both lists.
         */
        private List<String> imgUrl;//图片地址
        private List<String> imgDescribe;//图片描述

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        /**
         * setGenOrderTime sits apart from getGenOrderTime, but the two still act on the same
         * genOrderTime field.
         */
        public void setGenOrderTime(String genOrderTime) {
            this.genOrderTime = genOrderTime;
        }

        public String getPayTime() {
            // A null payTime becomes "", so callers can set it as text or concatenate it without a
            // null check. An empty stored value also comes back as "".
            return payTime==null?"":payTime;
        }

        public String getGenOrderTime() {
            // Follows the same rule as getPayTime: null becomes "" and any other value, including
            // "", is returned as stored.
            return genOrderTime==null?"":genOrderTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getPoId() {
            return poId;
        }

        public void setPoId(String poId) {
            this.poId = poId;
        }

        public String getStatus() {
            // Both a null and an empty status default to "1". For example, if status was never
            // set, this returns "1"; if it was set to "3", it returns "3". The setter stores
            // values unchanged, so only reads see the default.
            return status == null || status.equals("") ? "1" : status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPatientId() {
            return patientId;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }

        public String getExpertId() {
            return expertId;
        }

        public void setExpertId(String expertId) {
            this.expertId = expertId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getSubType() {
            return subType;
        }

        public void setSubType(String subType) {
            this.subType = subType;
        }

        public String getSicknessName() {
            return sicknessName;
        }

        public void setSicknessName(String sicknessName) {
            this.sicknessName = sicknessName;
        }

        public String getSicknessLocation() {
            return sicknessLocation;
        }

        public void setSicknessLocation(String sicknessLocation) {
            this.sicknessLocation = sicknessLocation;
        }

        public String getSicknessDescribe() {
            return sicknessDescribe;
        }

        public void setSicknessDescribe(String sicknessDescribe) {
            this.sicknessDescribe = sicknessDescribe;
        }

        public String getOrderHospitalName() {
            return orderHospitalName;
        }

        public void setOrderHospitalName(String orderHospitalName) {
            this.orderHospitalName = orderHospitalName;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public void setOrderDate(String orderDate) {
            this.orderDate = orderDate;
        }

        public String getDName() {
            return DName;
        }

        public void setDName(String DName) {
            this.DName = DName;
        }

        public String getDProfessionalTitle() {
            return DProfessionalTitle;
        }

        public void setDProfessionalTitle(String DProfessionalTitle) {
            this.DProfessionalTitle = DProfessionalTitle;
        }

        public String getPatientName() {
            return patientName;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public String getTAmPm() {
            return TAmPm;
        }

        public void setTAmPm(String TAmPm) {
            this.TAmPm = TAmPm;
        }

        public String getTime() {
            return Time;
        }

        public void setTime(String Time) {
            this.Time = Time;
        }

        public String getSubName() {
            return subName;
        }

        public void setSubName(String subName) {
            this.subName = subName;
        }

        public String getSubPhone() {
            return subPhone;
        }

        public void setSubPhone(String subPhone) {
            this.subPhone = subPhone;
        }

        public List<String> getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(List<String> imgUrl) {
            this.imgUrl = imgUrl;
        }

        public List<String> getImgDescribe() {
            return imgDescribe;
        }

        public void setImgDescribe(List<String> imgDescribe) {
            this.imgDescribe = imgDescribe;
        }
    }
}
