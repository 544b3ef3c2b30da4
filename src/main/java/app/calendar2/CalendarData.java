/*
 * Holds one calendar day's list of duties, keyed by a timestamp in seconds, and carries it across
 * Android Parcels. The constructor builds a calendar fixed at GMT+2 from that timestamp. The
 * calendar is transient: it is never written to the parcel and is rebuilt whenever the creator
 * calls the two-argument constructor. The creator reads fields in exactly the order writeToParcel
 * writes them: the date as a long, the duty count as an int, then each duty in CalendarDuty's own
 * parcel format. Equality and hashing use only date and duties.
 */
package app.calendar2;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.TimeZone;

@SuppressLint({"ParcelCreator"})
public final class CalendarData implements Parcelable {
    public static final Creator<CalendarData> CREATOR = new CalendarDataCreator();
    public final long date;
    public final ArrayList<CalendarDuty> duties;
    public final transient GregorianCalendar calendar;

    public CalendarData() {
        // Mask 3 sets both default bits, so this yields date 0 and a fresh empty list.
        this(0, null, 3);
    }

    public CalendarData(long date, ArrayList<CalendarDuty> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "duties");
        this.date = date;
        this.duties = arrayList;
        // The zone is fixed rather than taken from the device, so getMonth and the day lookups in
        // CalendarMonthAdapter give the same result on every device.
        this.calendar = new GregorianCalendar(TimeZone.getTimeZone("GMT+2:00"));
        // date is stored in seconds
        this.calendar.setTimeInMillis(this.date * ((long) 1000));
    }

    // Bit 1 of mask replaces date with 0 and bit 2 replaces the list with a new empty one; for
    // example, mask 2 keeps date but ignores arrayList.
    public CalendarData(long date, ArrayList arrayList, int mask) {
        this((mask & 1) != 0 ? 0L : date, (mask & 2) != 0 ? new ArrayList() : arrayList);
    }

    public final long getDate() {
        return this.date;
    }

    public final ArrayList<CalendarDuty> getDuties() {
        return this.duties;
    }

    public final int getMonth() {
        // Field 2 is Calendar.MONTH, which is zero-based, so January returns 0.
        return this.calendar.get(2);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CalendarData) {
                CalendarData calendarData = (CalendarData) obj;
                if (this.date == calendarData.date && Intrinsics.areEqual(this.duties, calendarData.duties)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        long date = this.date;
        // Folds the 64-bit date into 32 bits by XOR of its two halves, then scales by 31 before
        // adding the list hash, covering the same fields equals compares.
        int result = ((int) (date ^ (date >>> 32))) * 31;
        ArrayList<CalendarDuty> arrayList = this.duties;
        return result + (arrayList != null ? arrayList.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("CalendarData(date=").append(this.date).append(", duties=").append(this.duties).append(")").toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeLong(this.date);
        ArrayList<CalendarDuty> arrayList = this.duties;
        parcel.writeInt(arrayList.size());
        Iterator<CalendarDuty> iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            // Each duty writes itself in sequence right after the count, and createFromParcel
            // relies on that count to know how many to read back.
            iterator.next().writeToParcel(parcel, 0);
        }
    }

    public static final class CalendarDataCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            long readLong = in.readLong();
            int readInt = in.readInt();
            // Capacity is the stored count; the loop counts down to zero, so a count of 0 reads no
            // duties.
            ArrayList<CalendarDuty> list = new ArrayList<>(readInt);
            for (; readInt != 0; readInt--) {
                list.add(CalendarDuty.CREATOR.createFromParcel(in));
            }
            return new CalendarData(readLong, list);
        }

        @Override
        public Object[] newArray(int size) {
            return new CalendarData[size];
        }
    }
}
