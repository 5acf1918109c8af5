/*
 * Gives the number for the launcher icon, worked out on every call from the two unread flags in
 * Constants, so it ranges from 0 to 2.
 */
package com.daldedex.patient.utils;

/**
 * What the user has not seen yet, for the count on the launcher icon.
 */
public class UserSession {

    private static final UserSession instance = new UserSession();

    public static UserSession getInstance() {
        return instance;
    }

    /** Unread notices and unread orders, one each. */
    public int getBadgeCount() {
        return (Constants.hasUnreadNotice ? 1 : 0) + (Constants.hasUnreadAppoint ? 1 : 0);
    }
}
