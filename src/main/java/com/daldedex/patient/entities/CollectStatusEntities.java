/*
 * The flag is a String, so compare it with "1" by equals, not as a number.
 */
package com.daldedex.patient.entities;

/**
 * The reply to getMyCollect.php: flag "1" when the user has the article among the favourites.
 */
public class CollectStatusEntities extends Result {

    private String flag;

    public String getFlag() {
        return flag;
    }
}
