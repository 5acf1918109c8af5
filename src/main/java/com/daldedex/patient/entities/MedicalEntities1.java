/*
 * Unlike the other replies, it does not extend Result. Names sit three levels deep:
 * getKey().get(i).getSub().get(j).getName().
 */
package com.daldedex.patient.entities;

import java.util.List;

/**
 * The reply to getSickness.php: key[0] lists past illnesses, key[1] family illnesses.
 */
public class MedicalEntities1 {

    private List<KeyBean> key;

    public List<KeyBean> getKey() {
        return key;
    }

    public static class KeyBean {
        private List<SubBean> sub;

        public List<SubBean> getSub() {
            return sub;
        }

        public static class SubBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
