/*
 * Holds names shared across the app: the two prefs file names and the keys under them, and the
 * logged-in user's ids as mutable static fields. It also has the arrays that turn numeric type or
 * status codes into display text, and two unread flags. This class does not save the static ids
 * and flags, so they keep their values only while the process runs.
 */
package com.daldedex.patient.utils;

/**
 * Shared names and the logged-in state: the prefs files, their keys, and the texts of the statuses.
 */
public class Constants {

    /** The profile of the logged-in patient. */
    public static final String USER_PREFS = "user_info";
    /** Kept apart so that the last phone stays after logout. */
    public static final String LOGIN_PREFS = "login_info";

    public static final String KEY_PATIENT_ID = "patientId";
    public static final String KEY_HX_NAME = "hxName";
    public static final String KEY_PATIENT_NAME = "name";
    public static final String KEY_PATIENT_PHONE = "phone";
    public static final String KEY_PROVINCE = "province";
    public static final String KEY_CITY = "city";
    public static final String KEY_AREA = "area";
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_AVATAR = "avatar";
    public static final String KEY_SEX = "sex";
    public static final String KEY_BIRTH = "birth";
    public static final String KEY_IDENTITY = "identity";
    public static final String KEY_STATUS = "status";
    public static final String KEY_FAMILY_DOCTOR = "familyDoctor";
    public static final String KEY_HOSPITAL = "hospital";
    public static final String KEY_POSITION = "position";

    /** "-1" while nobody is logged in. */
    public static String userId = "-1";
    public static String userName = "-1";
    public static String hxName = "-1";
    public static String accountId = "-1";

    /** The kinds of article (AType 0, 1, 2...); "3" is for specialists only. */
    public static final String[] ACADEMIC_TYPES = {"学术文章", "病例分享", "健康科普", "专家交流"};

    /** What an order's status (0, 1, 2...) means to the patient; surgeries are not paid ahead. */
    public static final String[] ORDER_STATUS = {"", "待支付", "已支付", "已完成", "已取消"};
    public static final String[] SURGERY_STATUS = {"", "待确认", "已确认", "已完成", "已取消"};

    /**
     * UserSession reads these two flags to count the launcher badge.
     */
    public static boolean hasUnreadNotice;
    public static boolean hasUnreadAppoint;
}
