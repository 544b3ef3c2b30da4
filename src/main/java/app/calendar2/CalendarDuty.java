/*
 * Holds one calendar entry as three strings, name, type and course name, and carries it between
 * components through a Parcel. writeToParcel writes the fields in the order name, type, courseName
 * and CalendarDutyCreator reads them back in that same order, so the two must change together.
 * equals and hashCode compare all three fields and accept null in any of them.
 */
package app.calendar2;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 *
 * Klasa implementira [Parcelable] i koristi se za serijalizovanje podataka o zaduzenju
 *
 */
@SuppressLint("ParcelCreator")
public final class CalendarDuty implements Parcelable {
    /**
     * Parcelable needs this public static field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<CalendarDuty> CREATOR = new CalendarDutyCreator();
    public final String name;
    public final String type;
    public final String courseName;

    /**
     * An empty duty has "" in all three fields, not null.
     */
    public CalendarDuty() {
        this("", "", "");
    }

    public CalendarDuty(String name, String type, String courseName) {
        this.name = name;
        this.type = type;
        this.courseName = courseName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // The same instance is equal at once; otherwise another CalendarDuty is equal only when
        // all three fields match, with two nulls counting as equal.
        if (this != o) {
            if (o instanceof CalendarDuty) {
                CalendarDuty other = (CalendarDuty) o;
                if (Objects.equals(name, other.name) && Objects.equals(type, other.type)
                        && Objects.equals(courseName, other.courseName)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String name = this.name;
        // The hash is (h(name) * 31 + h(type)) * 31 + h(courseName) with null counting as 0, so
        // equal duties always hash alike.
        int result = (name != null ? name.hashCode() : 0) * 31;
        String type = this.type;
        result = (result + (type != null ? type.hashCode() : 0)) * 31;
        String courseName = this.courseName;
        return result + (courseName != null ? courseName.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "CalendarDuty(name=" + name + ", type=" + type + ", courseName=" + courseName + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order here fixes the read order in createFromParcel.
        parcel.writeString(name);
        parcel.writeString(type);
        parcel.writeString(courseName);
    }

    public static final class CalendarDutyCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the three reads fill name, type and
            // courseName in the order they were written.
            return new CalendarDuty(parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public Object[] newArray(int size) {
            // Lets the platform allocate typed arrays when reading lists of duties.
            return new CalendarDuty[size];
        }
    }
}
