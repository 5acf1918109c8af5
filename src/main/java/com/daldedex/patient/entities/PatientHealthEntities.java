/*
 * Holds a patient's health record as it was received: vital signs and history as strings, plus the
 * attached photos in file. Values are only read back through getters, so numbers such as height or
 * heart rate come as text and any parsing or range check is up to the caller.
 */
package com.daldedex.patient.entities;

import java.util.List;

/**
 * The reply to getPatientInfo.php: a patient's health record and its photos.
 */
public class PatientHealthEntities extends Result {

    /**
     * Null until the reply is parsed.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String height;
        private String weight;
        private String heartrate;
        private String high;
        private String low;
        private String bloodtype;
        private String bloodglucose;
        private String anamnesis;
        private String familydisease;
        /**
         * May be null when the reply has no photos; nothing here supplies an empty default.
         */
        private List<FileBean> file;

        public String getHeight() {
            return height;
        }

        public String getWeight() {
            return weight;
        }

        public String getHeartrate() {
            return heartrate;
        }

        public String getHigh() {
            return high;
        }

        public String getLow() {
            return low;
        }

        public String getBloodtype() {
            return bloodtype;
        }

        public String getBloodglucose() {
            return bloodglucose;
        }

        public String getAnamnesis() {
            return anamnesis;
        }

        public String getFamilydisease() {
            return familydisease;
        }

        public List<FileBean> getFile() {
            return file;
        }

        /** A photo: pfType "1" X-ray, "2" test, "3" other; imgurl is relative to the server's /chief/. */
        public static class FileBean {
            /**
             * Kept as a string, so a check against the kinds must compare with "1", "2" or "3" as
             * text, not as numbers.
             */
            private String pfType;
            private String imgurl;
            private String imgdescribe;

            public String getPfType() {
                return pfType;
            }

            public String getImgurl() {
                return imgurl;
            }

            public String getImgdescribe() {
                return imgdescribe;
            }
        }
    }
}
