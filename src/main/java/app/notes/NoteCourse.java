/*
 * Holds one course in the notes list: its id, its name and how many notes it has. It is read from
 * JSON through Gson and passed to NotesActivity as a Parcelable. NoteCourseCreator rebuilds it
 * from the three values writeToParcel writes, in the same order. equals and hashCode cover all
 * three fields.
 */
package app.notes;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import app.util.LayoutUtils;
import kotlin.jvm.internal.Intrinsics;

@SuppressLint({"ParcelCreator"})
public final class NoteCourse implements Parcelable {
    // Must stay a public static field named CREATOR, because that is how Parcel rebuilds
    // instances.
    public static final Parcelable.Creator<NoteCourse> CREATOR = new NoteCourseCreator();
    @com.google.gson.annotations.SerializedName("Kurs")
    private final String name;
    @com.google.gson.annotations.SerializedName("ID")
    private final int id;
    @com.google.gson.annotations.SerializedName("Broj")
    private final int noteCount;

    // Gives id 0, an empty name and a count of 0, so the name is never null after default
    // construction.
    public NoteCourse() {
        String str = "";
        Intrinsics.checkNotNullParameter(str, "name");
        this.id = 0;
        this.name = str;
        this.noteCount = 0;
    }

    public NoteCourse(int i, String str, int i2) {
        Intrinsics.checkNotNullParameter(str, "name");
        this.id = i;
        this.name = str;
        this.noteCount = i2;
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final int getNoteCount() {
        return this.noteCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof NoteCourse) {
                NoteCourse noteCourse = (NoteCourse) obj;
                // The id, the name and the count must all match, so the same course with a
                // different count is not equal.
                if (this.id == noteCourse.id && Intrinsics.areEqual(this.name, noteCourse.name) && this.noteCount == noteCourse.noteCount) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null name counts as 0. For id 3, an empty name (hash 0) and a count of 5, the result
        // is (3*31 + 0)*31 + 5, which is 2888.
        int i = this.id * 31;
        String str = this.name;
        return ((i + (str != null ? str.hashCode() : 0)) * 31) + this.noteCount;
    }

    @Override
    public String toString() {
        StringBuilder builder = LayoutUtils.newBuilder("NoteCourse(id=");
        builder.append(this.id);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", noteCount=");
        return LayoutUtils.closeWithInt(builder, this.noteCount, ")");
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The order id, name, noteCount must match NoteCourseCreator.createFromParcel.
        parcel.writeInt(this.id);
        parcel.writeString(this.name);
        parcel.writeInt(this.noteCount);
    }
}
