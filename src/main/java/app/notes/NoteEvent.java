/*
 * Event carrying a note id; NotesFragment.updateNote redraws the matching row.
 */
package app.notes;

public final class NoteEvent {
    public final int noteId;

    public NoteEvent(int i) {
        this.noteId = i;
    }
}
