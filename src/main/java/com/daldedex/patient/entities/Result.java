/*
 * Base for the reply classes here: the status code and message every reply carries, plus two
 * fields that only some replies fill and that stay null otherwise.
 */
package com.daldedex.patient.entities;

/**
 * The envelope of every backend reply: ret 0 means the request was accepted, msg is shown to the user.
 */
public class Result {

    private int ret;
    private String msg;
    /** The order an order request made. */
    private String poId;
    /** Where the server keeps an uploaded avatar, relative to its /chief/. */
    private String avatari;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public String getPoId() {
        return poId;
    }

    public String getAvatari() {
        return avatari;
    }
}
