/*
 * A read-only profile DataBean inside the login reply: the HXname and HXpwd pair plus the
 * patient's phone, id, name, address parts, avatar, sex, birth, identity, status and DName.
 */
package com.daldedex.patient.entities;

/**
 * The reply to patientLogin.php: the patient's profile and the chat account.
 */
public class LoginEntities extends Result {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Every field, birth and status included, is a String with a getter only; nothing here
     * validates or formats them.
     */
    public static class DataBean {
        private String HXname;
        private String HXpwd;
        private String patientPhone;
        private String patientId;
        private String patientName;
        /**
         * The address comes as four separate parts (province, city, area, address), and nothing
         * here joins them.
         */
        private String patientProvince;
        private String patientCity;
        private String patientArea;
        private String patientAddress;
        private String patientAvatar;
        private String patientSex;
        private String patientBirth;
        private String patientIdentity;
        /**
         * patientStatus is text; compare it as a string.
         */
        private String patientStatus;
        private String DName;

        public String getHXname() {
            return HXname;
        }

        public String getHXpwd() {
            return HXpwd;
        }

        public String getPatientPhone() {
            return patientPhone;
        }

        public String getPatientId() {
            return patientId;
        }

        public String getPatientName() {
            return patientName;
        }

        public String getPatientProvince() {
            return patientProvince;
        }

        public String getPatientCity() {
            return patientCity;
        }

        public String getPatientArea() {
            return patientArea;
        }

        public String getPatientAddress() {
            return patientAddress;
        }

        public String getPatientAvatar() {
            return patientAvatar;
        }

        public String getPatientSex() {
            return patientSex;
        }

        public String getPatientBirth() {
            return patientBirth;
        }

        public String getPatientIdentity() {
            return patientIdentity;
        }

        public String getPatientStatus() {
            return patientStatus;
        }

        public String getDName() {
            return DName;
        }
    }
}
