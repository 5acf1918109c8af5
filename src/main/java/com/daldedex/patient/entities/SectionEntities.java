/*
 * Holds the department tree used by the specialist filter: each DataBean pairs a department name
 * with its section names, in reply order. Unlike the other replies, it does not extend Result.
 */
package com.daldedex.patient.entities;

import java.util.List;

/**
 * The reply to getSection.php: the departments (name) and the sections in each (sub).
 */
public class SectionEntities {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private List<String> sub;

        public String getName() {
            return name;
        }

        public List<String> getSub() {
            return sub;
        }
    }
}
