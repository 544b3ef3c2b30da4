// Stand-in for the Cast SDK's framework (com.google.android.gms:play-services-cast-framework), whose work Play
// services does on a device; this host has none. It publishes one cast device, "Stand-in receiver", as a route of
// this host's MediaRouter (androidx.mediarouter): choosing it under the cast button starts a Cast session, whose
// receiver takes the queue (RemoteMediaClient); unselecting it ends the session. Only what the app calls.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.IntentFilter;

import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import java.util.ArrayList;
import java.util.List;

public class CastContext {
    /** The control category of cast devices: the cast button's chooser lists the routes that have it. */
    static final String CATEGORY = "com.google.android.gms.cast.CATEGORY_CAST";

    private static CastContext instance;

    private final Context application;
    private final SessionManager sessionManager;
    private final List<CastStateListener> listeners = new ArrayList<>();
    final MediaRouteSelector selector = new MediaRouteSelector.Builder().addControlCategory(CATEGORY).build();
    private int castState = CastState.NO_DEVICES_AVAILABLE;

    private CastContext(Context context) {
        application = context.getApplicationContext();
        MediaRouter router = MediaRouter.getInstance(application);
        sessionManager = new SessionManager(this, router);
        router.addProvider(new Receiver(application));
        router.addCallback(selector, new MediaRouter.Callback() {
            @Override
            public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
                if (castState == CastState.NO_DEVICES_AVAILABLE) {
                    setCastState(CastState.NOT_CONNECTED);
                }
            }

            @Override
            public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route, int reason) {
                if (route.matchesSelector(selector)) {
                    sessionManager.start(route.getId());
                }
            }

            @Override
            public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route, int reason) {
                sessionManager.end();
            }
        }, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
    }

    /** The one CastContext of the application. */
    public static CastContext getSharedInstance(Context context) {
        if (instance == null || instance.application != context.getApplicationContext()) {
            instance = new CastContext(context);
        }
        return instance;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public int getCastState() {
        return castState;
    }

    public void addCastStateListener(CastStateListener listener) {
        listeners.add(listener);
    }

    public void removeCastStateListener(CastStateListener listener) {
        listeners.remove(listener);
    }

    void setCastState(int state) {
        castState = state;
        for (CastStateListener listener : new ArrayList<>(listeners)) {
            listener.onCastStateChanged(state);
        }
    }

    /** The cast device of this host, as a media route provider. */
    private static final class Receiver extends MediaRouteProvider {
        Receiver(Context context) {
            super(context);
            IntentFilter filter = new IntentFilter();
            filter.addCategory(CATEGORY);
            setDescriptor(new MediaRouteProviderDescriptor.Builder().addRoute(
                    new MediaRouteDescriptor.Builder("standin-receiver", "Stand-in receiver")
                            .addControlFilter(filter)
                            .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
                            .build()).build());
        }

        @Override
        public RouteController onCreateRouteController(String routeId) {
            return new RouteController() {
            };
        }
    }
}
