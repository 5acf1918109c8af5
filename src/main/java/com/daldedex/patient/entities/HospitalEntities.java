/*
 * Holds a list of hospital entries on top of Result. Each entry carries three text fields and a
 * selection flag that callers can toggle.
 */
package com.daldedex.patient.entities;

import java.util.List;

public class HospitalEntities extends Result {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String HLevel;
        private String HName;
        private String Hid;
        /**
         * This is the only non-String field. Every new DataBean starts unselected, and
         * isSelect/setSelect read and write it directly with no other side effects.
         */
        private boolean Select = false;

        public boolean isSelect() {
            return Select;
        }

        public void setSelect(boolean select) {
            Select = select;
        }

        public String getHid() {
            return Hid;
        }

        public void setHid(String hid) {
            Hid = hid;
        }

        public String getHName() {
            return HName;
        }

        public void setHName(String HName) {
            this.HName = HName;
        }

        public String getHLevel() {
            return HLevel;
        }

        public void setHLevel(String HLevel) {
            this.HLevel = HLevel;
        }
    }
}
