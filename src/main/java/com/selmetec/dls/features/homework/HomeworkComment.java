/*
 * Holds one comment on a homework, with its author, its text, whether a professor wrote it and an
 * optional file. The comment is Parcelable, so a list of comments can be handed from one screen to
 * the next, and the nested Attachment is written as a parcelable of its own. getDateCreated turns
 * the raw timestamp into a display form.
 */
package com.selmetec.dls.features.homework;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@Keep
public class HomeworkComment implements Parcelable {

    public String uid;
    public String createdDateTime;
    public String enteredPerson;
    public String comment;
    public Attachment file;

    public boolean isProfessor;

    /**
     * Reads in the order writeToParcel writes: four strings, the professor flag byte, then the
     * nested attachment. Any change must be mirrored on both sides.
     */
    public HomeworkComment(Parcel in) {
        uid = in.readString();
        createdDateTime = in.readString();
        enteredPerson = in.readString();
        comment = in.readString();
        isProfessor = in.readByte() != 0;
        // Passing Attachment's class loader lets the Parcel find the Attachment class when it
        // recreates the nested object. A null file is written by writeParcelable and read back as
        // null.
        file = in.readParcelable(Attachment.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(createdDateTime);
        dest.writeString(enteredPerson);
        dest.writeString(comment);
        dest.writeByte((byte) (isProfessor ? 1 : 0));
        dest.writeParcelable(file, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HomeworkComment> CREATOR = new Creator<HomeworkComment>() {
        @Override
        public HomeworkComment createFromParcel(Parcel in) {
            return new HomeworkComment(in);
        }

        @Override
        public HomeworkComment[] newArray(int size) {
            return new HomeworkComment[size];
        }
    };

    /**
     * Reformats yyyy-MM-dd'T'HH:mm:ss as dd.MM.yyyy HH:mm, dropping the seconds. Unlike
     * Homework.getUntilDateTime, a value that cannot be parsed is returned unchanged instead of as
     * an empty string.
     */
    public String getDateCreated() {
        DateFormat parsingFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        DateFormat displayFormatter = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
        try {
            Date date = parsingFormatter.parse(createdDateTime);
            return displayFormatter.format(date);
        } catch (ParseException e) {
            return createdDateTime;
        }
    }
}
