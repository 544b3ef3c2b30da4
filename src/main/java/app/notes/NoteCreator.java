/*
 * Rebuilds a Note from a Parcel by reading two ints and then four strings, in the order
 * Note.writeToParcel wrote them. A null among the strings makes the Note constructor throw.
 */
package app.notes;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class NoteCreator implements Parcelable.Creator<Note> {
    @Override
    public Note createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "in");
        return new Note(parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
    }

    @Override
    public Note[] newArray(int i) {
        return new Note[i];
    }
}
