/*
 * Holds one note on a duty, made of an id and a text, with the JSON field names set by the Gson
 * annotations. Two notes are equal only when both the id and the text match, and hashCode uses the
 * same two fields, so the two methods agree.
 */
package app.dradetra;

import app.util.LayoutUtils;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class DutyNote {
    /**
     * Stored under the JSON key ID; the notes dialog gives notes written locally an id of 0 or a
     * negative number.
     */
    @SerializedName("ID")
    private final int noteId;

    @SerializedName("Komentar")
    private String noteText;

    public DutyNote(int noteId, String str) {
        Intrinsics.checkNotNullParameter(str, "text");
        this.noteId = noteId;
        this.noteText = str;
    }

    public final int getNoteId() {
        return this.noteId;
    }

    public final String getNoteText() {
        return this.noteText;
    }

    /**
     * Checks identity first, then type, then compares the id and the text.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DutyNote) {
                DutyNote dutyNote = (DutyNote) obj;
                if (this.noteId == dutyNote.noteId && Intrinsics.areEqual(this.noteText, dutyNote.noteText)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: id 2 and text "a" give 2 * 31 + 97 = 159; a null text adds 0.
        int hash = this.noteId * 31;
        String str = this.noteText;
        return hash + (str != null ? str.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = LayoutUtils.newBuilder("DutyNote(id=");
        builder.append(this.noteId);
        builder.append(", text=");
        return LayoutUtils.closeWithString(builder, this.noteText, ")");
    }

}
