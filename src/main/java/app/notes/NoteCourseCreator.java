/*
 * Rebuilds a NoteCourse from a Parcel by reading the id, name and count in the order
 * NoteCourse.writeToParcel wrote them. A null name makes the constructor's check throw.
 */
package app.notes;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class NoteCourseCreator implements Parcelable.Creator<NoteCourse> {
    @Override
    public NoteCourse createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "in");
        return new NoteCourse(parcel.readInt(), parcel.readString(), parcel.readInt());
    }

    @Override
    public NoteCourse[] newArray(int i) {
        return new NoteCourse[i];
    }
}
