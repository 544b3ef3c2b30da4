/*
 * Groups the days of one month and year and moves them through Parcels as a single object.
 * writeToParcel emits month, year, item count and then each CalendarData in turn. The creator
 * reads them back in that order, rebuilding each day through CalendarData.CREATOR.
 */
package app.calendar2;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

@SuppressLint({"ParcelCreator"})
public final class CalendarDataByMonth implements Parcelable {
    public static final Creator<CalendarDataByMonth> CREATOR = new CalendarDataByMonthCreator();
    // Uses the same zero-based numbering as Calendar.MONTH, since CalendarMonthAdapter sets it
    // directly into a calendar.
    public final int month;
    public final int year;
    public final ArrayList<CalendarData> items;

    public CalendarDataByMonth() {
        // Defaults to month 0 of year 1970 with an empty item list.
        this(0, 1970, new ArrayList());
    }

    public CalendarDataByMonth(int month, int year, ArrayList<CalendarData> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "calendarDataItems");
        this.month = month;
        this.year = year;
        this.items = arrayList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(this.month);
        parcel.writeInt(this.year);
        ArrayList<CalendarData> arrayList = this.items;
        parcel.writeInt(arrayList.size());
        Iterator<CalendarData> iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            iterator.next().writeToParcel(parcel, 0);
        }
    }

    public static final class CalendarDataByMonthCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            int month = in.readInt();
            int year = in.readInt();
            int count = in.readInt();
            ArrayList<CalendarData> list = new ArrayList<>(count);
            // Reads exactly the count written by writeToParcel; a mismatch would misalign every
            // later read from the parcel.
            for (; count != 0; count--) {
                list.add(CalendarData.CREATOR.createFromParcel(in));
            }
            return new CalendarDataByMonth(month, year, list);
        }

        @Override
        public Object[] newArray(int size) {
            return new CalendarDataByMonth[size];
        }
    }
}
