/*
 * Sorts a patient's contact rows in place, by group and then by name in Chinese collation order.
 */
package com.daldedex.patient.utils;

import com.daldedex.patient.entities.Contact;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class ContactUtils {

    /**
     * Orders the rows by group ("1自己" before "亲友"), then by name as Chinese readers sort it.
     */
    public static void sort(ArrayList<Contact> contacts) {
        final Collator collator = Collator.getInstance(Locale.CHINA);
        Collections.sort(contacts, new Comparator<Contact>() {
            @Override
            public int compare(Contact a, Contact b) {
                // Groups compare in plain String order, so "1自己" comes before "亲友" because '1' has
                // a lower code than any Chinese character.
                int byGroup = a.getGroup().compareTo(b.getGroup());
                // String.valueOf turns a null name into "null", so the collator never receives
                // null.
                return byGroup != 0 ? byGroup : collator.compare(String.valueOf(a.getName()), String.valueOf(b.getName()));
            }
        });
    }
}
