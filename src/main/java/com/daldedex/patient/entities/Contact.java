/*
 * An immutable five-string record that travels between screens as a Parcelable. writeToParcel and
 * CREATOR fix the field order: group, name, phone, id, sex. Both must change together if a field
 * is added.
 */
package com.daldedex.patient.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A row of the patient list, and the patient handed back when one is picked. The group ("1自己"
 * for the user's own entries, "亲友" for relatives) sorts the rows and heads them.
 */
public class Contact implements Parcelable {

    /**
     * All fields are final, so a Contact in a parcel or a list cannot change after creation.
     */
    private final String group;
    private final String name;
    private final String phone;
    private final String id;
    private final String sex;

    public Contact(String group, String name, String phone, String id, String sex) {
        this.group = group;
        this.name = name;
        this.phone = phone;
        this.id = id;
        this.sex = sex;
    }

    public String getGroup() {
        return group;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getId() {
        return id;
    }

    public String getSex() {
        return sex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(group);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(id);
        dest.writeString(sex);
    }

    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the five reads fill the constructor in
            // the order they were written.
            return new Contact(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };
}
