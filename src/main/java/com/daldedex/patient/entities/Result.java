package com.daldedex.patient.entities;

/**
 * The envelope of every backend reply: ret 0 means the request was accepted, msg is shown to the user.
 */
public class Result {

    private int ret;
    private String msg;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }
}
