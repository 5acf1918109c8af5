/*
 * Wraps a single DataBean rather than a list. All fourteen fields are Strings with getters only,
 * status, dates and times included, so callers parse or compare them as text.
 */
package com.daldedex.patient.entities;

/**
 * The reply to getCheckDetail.php: one exam order.
 */
public class ExamineDetailsEntities extends Result {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Groups the order's identity (poId, orderNum, status), the patient (patientId, patientName),
     * the times (orderDate, genOrderTime, payTime), and the hospital, sub, sickness and project
     * names of one order.
     */
    public static class DataBean {
        private String poId;
        private String orderNum;
        private String status;
        private String patientId;
        private String patientName;
        private String orderDate;
        private String orderHospitalName;
        private String subName;
        private String subPhone;
        private String sicknessName;
        private String sicknessLocation;
        private String proName;
        private String genOrderTime;
        private String payTime;

        public String getPoId() {
            return poId;
        }

        public String getOrderNum() {
            return orderNum;
        }

        /**
         * Status is text; any check on it is a string comparison.
         */
        public String getStatus() {
            return status;
        }

        public String getPatientId() {
            return patientId;
        }

        public String getPatientName() {
            return patientName;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public String getOrderHospitalName() {
            return orderHospitalName;
        }

        public String getSubName() {
            return subName;
        }

        public String getSubPhone() {
            return subPhone;
        }

        public String getSicknessName() {
            return sicknessName;
        }

        public String getSicknessLocation() {
            return sicknessLocation;
        }

        public String getProName() {
            return proName;
        }

        public String getGenOrderTime() {
            return genOrderTime;
        }

        public String getPayTime() {
            return payTime;
        }
    }
}
