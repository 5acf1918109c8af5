/*
 * A read-only nesting: a list of DataBean, each a date paired with one ContentBean that holds the
 * TDate, TAmPm, Time, HName and Tid strings.
 */
package com.daldedex.patient.entities;

import java.util.List;

/**
 * The reply to getOutTime.php: a specialist's outpatient time slots.
 */
public class AppointTimeEntities extends Result {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One DataBean carries only one ContentBean, so several slots on a day come as several
     * entries.
     */
    public static class DataBean {
        private String date;
        private ContentBean content;

        public String getDate() {
            return date;
        }

        public ContentBean getContent() {
            return content;
        }

        /**
         * Every value, Tid included, stays a String; callers parse any number or time themselves.
         */
        public static class ContentBean {
            private String TDate;
            private String TAmPm;
            private String Time;
            private String HName;
            private String Tid;

            public String getTDate() {
                return TDate;
            }

            public String getTAmPm() {
                return TAmPm;
            }

            public String getTime() {
                return Time;
            }

            public String getHName() {
                return HName;
            }

            public String getTid() {
                return Tid;
            }
        }
    }
}
