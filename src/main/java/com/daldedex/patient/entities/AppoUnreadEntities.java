/*
 * Adds a single int flag to Result, exposed read-only through getFlag.
 */
package com.daldedex.patient.entities;

/**
 * The reply to myOrder.php: flag 0 while one of the user's orders is unread.
 */
public class AppoUnreadEntities extends Result {

    private int flag;

    public int getFlag() {
        return flag;
    }
}
