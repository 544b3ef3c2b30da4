package unnamed;

import android.view.View;

import app.dradetra.DutyStatus;
import app.dradetra.DradeTraDuty;

/**
 * Posts a {@link DutyStatus} event for the payload duty when clicked.
 */
public final class ResultClickListener implements View.OnClickListener {

    public final int mode;
    public final Object owner;
    public final Object payload;

    public ResultClickListener(final int mode, final Object owner, final Object
            payload) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 posts a false status and mode 1 a true one; any other mode throws
        // NullPointerException.
        switch (mode) {
            case 0: {
                // payload must be a DradeTraDuty, or the cast throws.
                org.greenrobot.eventbus.EventBus.getDefault().post(new DutyStatus((DradeTraDuty) payload, false));
                return;
            }
            case 1: {
                org.greenrobot.eventbus.EventBus.getDefault().post(new DutyStatus((DradeTraDuty) payload, true));
                return;
            }
            default: throw null;
        }
    }
}
