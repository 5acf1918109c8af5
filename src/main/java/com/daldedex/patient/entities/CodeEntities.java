/*
 * Adds one String field to Result, returned by getData with no parsing.
 */
package com.daldedex.patient.entities;

/**
 * The reply to a verification-code request; data holds the code that was sent to the phone.
 */
public class CodeEntities extends Result {

    private String data;

    public String getData() {
        return data;
    }
}
