/*
 * One row type serves both order lists; each row joins order data with DName, DProfessionalTitle
 * and the read marker rid.
 */
package com.daldedex.patient.entities;

import java.util.List;

/**
 * The reply to patientGetOrder.php and getMyProList.php: the user's orders of one kind.
 */
public class MineAppointEntities extends Result {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String poId;
        private String orderNum;
        private String status;
        private String orderDate;
        private String orderHospitalName;
        private String sicknessName;
        private String proName;
        private String DName;
        private String DProfessionalTitle;
        /** null until the order is read. */
        private String rid;

        public String getPoId() {
            return poId;
        }

        public String getOrderNum() {
            return orderNum;
        }

        /**
         * status is text, so compare it as a String.
         */
        public String getStatus() {
            return status;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public String getOrderHospitalName() {
            return orderHospitalName;
        }

        public String getSicknessName() {
            return sicknessName;
        }

        public String getProName() {
            return proName;
        }

        public String getDName() {
            return DName;
        }

        public String getDProfessionalTitle() {
            return DProfessionalTitle;
        }

        public String getRid() {
            return rid;
        }

        /**
         * The only setter; it changes this in-memory copy's read state and sends nothing.
         */
        public void setRid(String rid) {
            this.rid = rid;
        }
    }
}
