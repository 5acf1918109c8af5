/*
 * Pairs a list field with a DataBean type whose items join a display name to a selection flag.
 */
package com.daldedex.patient.entities;

import java.util.List;

public class MedicalEntities extends Result {

    private List<DataBean> data;

    public static class DataBean {
        private boolean select;
        private String Name;

        /**
         * This is the only constructor, so each item must be built with both its selection state
         * and its name given up front.
         */
        public DataBean(boolean select, String name) {
            this.select = select;
            Name = name;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
