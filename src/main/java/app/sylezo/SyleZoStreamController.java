package app.sylezo;

import b.d.a.c.e.k_2;

import com.selmetec.dls.features.sylezo.SyleZoActivity;

/**
 * Holds the activity and one archived session; b() hands that session to the activity's cast
 * player.
 */
public final class SyleZoStreamController implements b.d.a.b.j0.a.a.c {

    public final k_2 archivedSession;

    public final SyleZoActivity activity;

    public SyleZoStreamController(SyleZoActivity activity, k_2 archivedSession){
        this.activity = activity;
        this.archivedSession = archivedSession;
    }

    @Override
    public void a() {
        // do nothing
    }

    @Override
    public void b() {
        // Queues the archived session on the cast player, if there is one
        if (activity.castPlayer != null) {
            // The session goes in as a one-element array, and the other arguments are passed as 0.
            activity.castPlayer.M(new k_2[]{archivedSession}, 0, 0L, 0);
        }
    }
}
