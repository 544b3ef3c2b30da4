package app.main.listeners;

import app.push.DeleteTokenTask;
import b.d.a.c.o.e;
import b.d.b.l.v;

import com.selmetec.dls.features.main.MainActivity;

/**
 * Success listener, this implementation passes the received token
 * to a {@link DeleteTokenTask}
 */
public final class PushTokenSuccessListener implements e {
    public final MainActivity activity;

    public PushTokenSuccessListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void c(Object o) {
        // The value is the result of the instance id token request.
        v result = (v) o;
        // The value read from the result is handed to DeleteTokenTask, which runs with the main
        // activity.
        new DeleteTokenTask(this.activity).execute(result.a());
    }
}
