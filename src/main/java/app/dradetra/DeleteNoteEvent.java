/*
 * DutyNotesDialog.deleteNote receives this event, deletes the note on the server and removes its
 * row.
 */
package app.dradetra;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteNoteEvent {
    public final DutyNote note;

    public DeleteNoteEvent(DutyNote dutyNote) {
        Intrinsics.checkNotNullParameter(dutyNote, "dutyNote");
        this.note = dutyNote;
    }
}
