/*
 * Makes one file attached to homework or to a comment travel through an Android Parcel. The
 * constructor reads fields in exactly the order writeToParcel writes them, and CREATOR is the
 * entry point Android uses to rebuild instances.
 */
package com.selmetec.dls.features.homework;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class Attachment implements Parcelable {

    public String uid;
    public String name;
    public String link;

    public boolean isSolutionAttachment;

    /**
     * Reads in the same order writeToParcel writes: three strings, then the flag byte. Reordering
     * either side shifts every later field.
     */
    public Attachment(Parcel in) {
        uid = in.readString();
        name = in.readString();
        link = in.readString();
        isSolutionAttachment = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(link);
        // Parcel has no boolean writer here, so the flag is stored as a byte of 1 or 0, and the
        // constructor treats any non-zero byte as true.
        dest.writeByte((byte) (isSolutionAttachment ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Attachment> CREATOR = new Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(Parcel in) {
            return new Attachment(in);
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };
}
