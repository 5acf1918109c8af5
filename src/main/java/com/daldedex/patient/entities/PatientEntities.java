/*
 * Models the patient-list reply and lets its contents travel between Android components as a
 * Parcelable. DataBean holds two typed lists, the user's own entries and the relatives, both of
 * the shared PatientBean shape. writeToParcel writes self and then relative, and the Parcel
 * constructor reads them back in that same order through each subclass's CREATOR. Each PatientBean
 * writes its four strings in a fixed order that its Parcel constructor mirrors, so adding a field
 * means changing both places together.
 */
package com.daldedex.patient.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The reply to patientList.php: the user's own entries and the relatives the user looks after.
 */
public class PatientEntities extends Result {

    /**
     * Null until the reply is parsed; no default DataBean is made here.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Parcelable {
        /**
         * Both lists start empty, not null, which the Parcel constructor relies on: readTypedList
         * fills an existing list and does not create one.
         */
        private List<SelfBean> self = new ArrayList<>();
        private List<RelativeBean> relative = new ArrayList<>();

        public DataBean() {
        }

        /**
         * The order must match writeToParcel, self first and relative second; swapping one side
         * would put relatives into self.
         */
        DataBean(Parcel in) {
            in.readTypedList(self, SelfBean.CREATOR);
            in.readTypedList(relative, RelativeBean.CREATOR);
        }

        public List<SelfBean> getSelf() {
            return self;
        }

        public List<RelativeBean> getRelative() {
            return relative;
        }

        @Override
        public int describeContents() {
            // Nothing written here is a file descriptor, so no content flags are set.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(self);
            dest.writeTypedList(relative);
        }

        /**
         * Lets Android rebuild a DataBean from a Parcel, for example when it is passed as an
         * Intent extra.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /** One patient entry; SelfBean and RelativeBean differ only in which list holds them. */
        public abstract static class PatientBean implements Parcelable {
            private String patientName;
            private String patientPhone;
            private String patientId;
            private String patientSex;

            PatientBean() {
            }

            /**
             * Reads name, phone, id and sex in exactly the order writeToParcel writes them; a null
             * string written by writeString reads back as null.
             */
            PatientBean(Parcel in) {
                patientName = in.readString();
                patientPhone = in.readString();
                patientId = in.readString();
                patientSex = in.readString();
            }

            public String getPatientName() {
                return patientName;
            }

            public String getPatientPhone() {
                return patientPhone;
            }

            public String getPatientId() {
                return patientId;
            }

            public String getPatientSex() {
                return patientSex;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(patientName);
                dest.writeString(patientPhone);
                dest.writeString(patientId);
                dest.writeString(patientSex);
            }
        }

        /**
         * A class of its own so the parcel can restore self entries through SelfBean.CREATOR,
         * keeping them apart from relatives by type.
         */
        public static class SelfBean extends PatientBean {
            SelfBean() {
            }

            SelfBean(Parcel in) {
                super(in);
            }

            /**
             * Used by DataBean's Parcel constructor to rebuild the self list.
             */
            public static final Creator<SelfBean> CREATOR = new Creator<SelfBean>() {
                @Override
                public SelfBean createFromParcel(Parcel in) {
                    return new SelfBean(in);
                }

                @Override
                public SelfBean[] newArray(int size) {
                    return new SelfBean[size];
                }
            };
        }

        public static class RelativeBean extends PatientBean {
            RelativeBean() {
            }

            RelativeBean(Parcel in) {
                super(in);
            }

            /**
             * Used by DataBean's Parcel constructor to rebuild the relative list.
             */
            public static final Creator<RelativeBean> CREATOR = new Creator<RelativeBean>() {
                @Override
                public RelativeBean createFromParcel(Parcel in) {
                    return new RelativeBean(in);
                }

                @Override
                public RelativeBean[] newArray(int size) {
                    return new RelativeBean[size];
                }
            };
        }
    }
}
