/*
 * DutyNotesDialog.editNoteSetup receives this event, loads the note's text into the editor and
 * records its id.
 */
package app.dradetra;

import kotlin.jvm.internal.Intrinsics;

public final class EditNoteEvent {
    public final DutyNote note;

    public EditNoteEvent(DutyNote dutyNote) {
        Intrinsics.checkNotNullParameter(dutyNote, "dutyNote");
        this.note = dutyNote;
    }
}
