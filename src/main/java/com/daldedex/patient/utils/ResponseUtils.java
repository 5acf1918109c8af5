/*
 * Cuts a reply body down to where its JSON begins, so the result can go straight to a JSON parser.
 */
package com.daldedex.patient.utils;

public class ResponseUtils {

    /**
     * The JSON text of a reply body: whatever the server printed before the first '{' (a BOM, a
     * notice, blank lines) is dropped. A body without an object is returned trimmed.
     */
    public static String parseResponse(String body) {
        if (body == null) {
            // Null gives an empty string rather than null; "\n{\"a\":1}" gives "{\"a\":1}".
            return "";
        }
        int start = body.indexOf('{');
        return (start < 0 ? body : body.substring(start)).trim();
    }
}
