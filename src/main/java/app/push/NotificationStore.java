/*
 * Process-wide store that keeps received notifications in two in-memory lists, chosen by a type
 * code: 2 selects pendingNotifications and 3 selects deliveredNotifications. clearType cancels the
 * posted system notification whose id equals the type, then empties the matching list.
 */
package app.push;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Pohranjuje fcm obavijesti u dvije liste obzirom na tip.
 *
 */
public class NotificationStore {

    public final static Object LOCK = new Object();
    public static volatile NotificationStore instance;

    public Context context;
    public List<Notification> pendingNotifications;
    public List<Notification> deliveredNotifications;

    /**
     * The first call creates the instance inside LOCK and keeps the application context rather
     * than the caller's context. Later calls return that same instance.
     */
    public static NotificationStore getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new NotificationStore(context.getApplicationContext());
            }
        }
        return instance;
    }

    public NotificationStore(Context context) {
        this.context = context;
        pendingNotifications = new ArrayList<>();
        deliveredNotifications = new ArrayList<>();
    }

    /**
     * The live lists are returned, so callers add to and read from them directly. Any other type
     * gets a new empty list, and anything added to it is not kept.
     */
    public List<Notification> getNotifications(int type) {
        if (type == 2) {
            return pendingNotifications;
        } else if (type == 3) {
            return deliveredNotifications;
        }
        return new ArrayList<>();
    }

    /**
     * Remove posted notifications and clear proper list
     */
    public void clearType(int type) {
        // The type doubles as the notification id to cancel. Cancelling happens for any type, even
        // one that has no list here.
        NotificationManagerCompat.from(context).cancel(type);
        if (type == 2) {
            pendingNotifications.clear();
        }
        if (type == 3) {
            deliveredNotifications.clear();
        }
    }
}
