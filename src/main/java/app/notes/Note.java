/*
 * Holds one note as read from the server's JSON and passed between screens as a Parcelable. Gson
 * fills the fields from the keys in the SerializedName annotations. writeToParcel writes the
 * fields in a fixed order, and NoteCreator reads them back in that same order. Only the content
 * can change after construction, through setContent, and equals and hashCode compare all six
 * fields, content included.
 */
package app.notes;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import app.util.LayoutUtils;
import kotlin.jvm.internal.Intrinsics;

@SuppressLint({"ParcelCreator"})
public final class Note implements Parcelable {
    // Parcel finds the creator through this public static field named CREATOR, so the name and
    // modifiers must stay as they are.
    public static final Parcelable.Creator<Note> CREATOR = new NoteCreator();
    @com.google.gson.annotations.SerializedName("Jedinica")
    private final String unitName;
    @com.google.gson.annotations.SerializedName("Sadrzaj")
    private String content;
    @com.google.gson.annotations.SerializedName("NotesID")
    private final int id;
    @com.google.gson.annotations.SerializedName("KursID")
    private final int courseId;
    @com.google.gson.annotations.SerializedName("Kurs")
    private final String courseName;
    @com.google.gson.annotations.SerializedName("Modul")
    private final String moduleName;

    // Starts with id 0, courseId 0 and empty strings, so no field is null after default
    // construction.
    public Note() {
        this(0, 0, "", "", "", "");
    }

    // The arguments are id, courseId, courseName, moduleName, unitName and content, in that order.
    // A null for any string makes its check throw.
    public Note(int i, int i2, String str, String str2, String str3, String str4) {
        Intrinsics.checkNotNullParameter(str, "courseName");
        Intrinsics.checkNotNullParameter(str2, "moduleName");
        Intrinsics.checkNotNullParameter(str3, "unitName");
        Intrinsics.checkNotNullParameter(str4, "content");
        this.id = i;
        this.courseId = i2;
        this.courseName = str;
        this.moduleName = str2;
        this.unitName = str3;
        this.content = str4;
    }

    public final String getContent() {
        return this.content;
    }

    public final int getCourseId() {
        return this.courseId;
    }

    public final String getCourseName() {
        return this.courseName;
    }

    public final int getId() {
        return this.id;
    }

    public final String getModuleName() {
        return this.moduleName;
    }

    public final String getUnitName() {
        return this.unitName;
    }

    // This edits the note in place. Because equals and hashCode include content, a Note should not
    // be edited while it is a key in a map or a member of a set.
    public final void setContent(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.content = str;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Note) {
                Note note = (Note) obj;
                // All six fields must match, so two copies of the same note with different content
                // are not equal.
                if (this.id == note.id && this.courseId == note.courseId && Intrinsics.areEqual(this.courseName, note.courseName) && Intrinsics.areEqual(this.moduleName, note.moduleName) && Intrinsics.areEqual(this.unitName, note.unitName) && Intrinsics.areEqual(this.content, note.content)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields together with a multiplier of 31, counting a null string as 0. For id
        // 1, courseId 2 and all-empty strings, i is 1023, and each of the four string steps
        // multiplies by 31 with nothing added: 31713, 983103, 30476193, for a final result of
        // 30476193.
        int i = ((this.id * 31) + this.courseId) * 31;
        String str = this.courseName;
        int i2 = 0;
        int hashCode = (i + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.moduleName;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.unitName;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.content;
        if (str4 != null) {
            i2 = str4.hashCode();
        }
        return hashCode3 + i2;
    }

    @Override
    public String toString() {
        // Builds a text made of Note( followed by each field's label and value, with content last.
        StringBuilder builder = LayoutUtils.newBuilder("Note(id=");
        builder.append(this.id);
        builder.append(", courseId=");
        builder.append(this.courseId);
        builder.append(", courseName=");
        builder.append(this.courseName);
        builder.append(", moduleName=");
        builder.append(this.moduleName);
        builder.append(", unitName=");
        builder.append(this.unitName);
        builder.append(", content=");
        return LayoutUtils.closeWithString(builder, this.content, ")");
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // This order must match NoteCreator.createFromParcel: id, courseId, then courseName,
        // moduleName, unitName and content.
        parcel.writeInt(this.id);
        parcel.writeInt(this.courseId);
        parcel.writeString(this.courseName);
        parcel.writeString(this.moduleName);
        parcel.writeString(this.unitName);
        parcel.writeString(this.content);
    }
}
