/*
 * Turns a click into an event on the default EventBus. The mode fixed at construction picks
 * whether an edit or a delete event is posted, and the payload is cast to DutyNote for either one.
 */
package unnamed;

import android.view.View;

import app.dradetra.DeleteNoteEvent;
import app.dradetra.DutyNote;
import app.dradetra.EditNoteEvent;

/**
 * Posts an edit or delete event for the payload note when clicked.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final int mode;
    public final Object payload;
    
    public ActionClickListener(int mode, Object payload) {
        super();
        this.mode = mode;
        this.payload = payload;
    }
    
    @Override
    public final void onClick(View view) {
        // Mode 0 posts an edit event and mode 1 a delete event; any other mode throws a
        // NullPointerException, and a payload that is not a DutyNote fails the cast.
        switch (this.mode) {
            case 0: {
                org.greenrobot.eventbus.EventBus.getDefault().post(new EditNoteEvent((DutyNote) this.payload));
                return;
            }
            case 1: {
                org.greenrobot.eventbus.EventBus.getDefault().post(new DeleteNoteEvent((DutyNote) this.payload));
                break;
            }
            default: throw null;
        }
    }
}
