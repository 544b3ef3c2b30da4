// Stand-in for ExoPlayer's cast extension (com.google.android.exoplayer:extension-cast), which no
// registry serves. Only what the app calls: it follows the Cast sessions of the given CastContext
// and hands a queue to the receiver through the Cast SDK's RemoteMediaClient. To a PlayerView and
// its listeners it is a Player that plays nothing here: idle, with no commands.
package com.google.android.exoplayer2.ext.cast;

import android.os.Looper;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public class CastPlayer extends SimpleBasePlayer {
    private final SessionManager sessionManager;
    private final SessionManagerListener<CastSession> sessionListener = new SessionListener();
    private SessionAvailabilityListener sessionAvailabilityListener;
    private RemoteMediaClient remoteMediaClient;

    /** Without a CastContext (no Play services on this host) there are no sessions to follow. */
    public CastPlayer(CastContext castContext) {
        super(Looper.getMainLooper());
        sessionManager = castContext != null ? castContext.getSessionManager() : null;
        if (sessionManager != null) {
            sessionManager.addSessionManagerListener(sessionListener, CastSession.class);
            CastSession session = sessionManager.getCurrentCastSession();
            remoteMediaClient = session != null ? session.getRemoteMediaClient() : null;
        }
    }

    public void setSessionAvailabilityListener(SessionAvailabilityListener listener) {
        sessionAvailabilityListener = listener;
    }

    public boolean isCastSessionAvailable() {
        return remoteMediaClient != null;
    }

    /**
     * Loads the queue on the receiver, starting at startIndex and positionMs; nothing happens
     * without a Cast session.
     */
    public void loadItems(MediaQueueItem[] items, int startIndex, long positionMs, int repeatMode) {
        if (remoteMediaClient != null) {
            remoteMediaClient.queueLoad(items, startIndex, repeatMode, positionMs, null);
        }
    }

    @Override
    protected State getState() {
        return new State.Builder().setAvailableCommands(Player.Commands.EMPTY).build();
    }

    /** release(): stops following the sessions and ends the current one. */
    @Override
    protected ListenableFuture<?> handleRelease() {
        if (sessionManager != null) {
            sessionManager.removeSessionManagerListener(sessionListener, CastSession.class);
            sessionManager.endCurrentSession(false);
        }
        remoteMediaClient = null;
        return Futures.immediateVoidFuture();
    }

    private void setSession(CastSession session) {
        RemoteMediaClient client = session != null ? session.getRemoteMediaClient() : null;
        if (client == remoteMediaClient) {
            return;
        }
        remoteMediaClient = client;
        if (sessionAvailabilityListener != null) {
            if (client != null) {
                sessionAvailabilityListener.onCastSessionAvailable();
            } else {
                sessionAvailabilityListener.onCastSessionUnavailable();
            }
        }
    }

    private final class SessionListener implements SessionManagerListener<CastSession> {
        @Override public void onSessionStarted(CastSession session, String sessionId) { setSession(session); }
        @Override public void onSessionResumed(CastSession session, boolean wasSuspended) { setSession(session); }
        @Override public void onSessionEnded(CastSession session, int error) { setSession(null); }
        @Override public void onSessionSuspended(CastSession session, int reason) { setSession(null); }
        @Override public void onSessionResumeFailed(CastSession session, int error) { setSession(null); }
        @Override public void onSessionStartFailed(CastSession session, int error) { setSession(null); }
        @Override public void onSessionStarting(CastSession session) { }
        @Override public void onSessionEnding(CastSession session) { }
        @Override public void onSessionResuming(CastSession session, String sessionId) { }
    }
}
