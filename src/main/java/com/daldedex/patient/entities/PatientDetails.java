/*
 * Holds the parsed reply that carries one patient's stored profile: Result supplies the status
 * fields and data holds the records, all kept as strings with only getters, so the values are
 * filled in when the reply is parsed, not by app code.
 */
package com.daldedex.patient.entities;

import java.util.List;

/**
 * The reply to getPatientById.php: the patient's record, first in data.
 */
public class PatientDetails extends Result {

    /**
     * Stays null until the reply sets it, since there is no initializer or setter here.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Every field is a string, so a birth date or sex arrives as text and any parsing is up to the
     * caller.
     */
    public static class DataBean {
        private String patientId;
        private String patientPhone;
        private String patientName;
        private String patientSex;
        private String patientCity;
        private String patientBirth;
        private String patientAddress;

        public String getPatientId() {
            return patientId;
        }

        public String getPatientPhone() {
            return patientPhone;
        }

        public String getPatientName() {
            return patientName;
        }

        public String getPatientSex() {
            return patientSex;
        }

        public String getPatientCity() {
            return patientCity;
        }

        public String getPatientBirth() {
            return patientBirth;
        }

        public String getPatientAddress() {
            return patientAddress;
        }
    }
}
