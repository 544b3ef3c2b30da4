// Stand-in for ExoPlayer's cast extension (com.google.android.exoplayer:extension-cast), which no
// registry serves. Only what the app calls: it follows the cast sessions of the served cast
// framework's CastContext, tells its SessionAvailabilityListener about them and loads a queue on
// the current session's RemoteMediaClient. It plays nothing itself: to the PlayerView it is an
// idle player with no commands.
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
    private final SessionListener sessionListener = new SessionListener();
    private SessionAvailabilityListener sessionAvailabilityListener;

    public CastPlayer(CastContext castContext) {
        super(Looper.getMainLooper());
        sessionManager = castContext.getSessionManager();
        sessionManager.addSessionManagerListener(sessionListener, CastSession.class);
    }

    public void setSessionAvailabilityListener(SessionAvailabilityListener listener) {
        sessionAvailabilityListener = listener;
    }

    public boolean isCastSessionAvailable() {
        return sessionManager.getCurrentCastSession() != null;
    }

    /**
     * Loads the items on the receiver of the current cast session, starting at startIndex and
     * positionMs; returns null without a session.
     */
    public com.google.android.gms.common.api.PendingResult<RemoteMediaClient.MediaChannelResult> loadItems(
            MediaQueueItem[] items, int startIndex, long positionMs, @Player.RepeatMode int repeatMode) {
        CastSession session = sessionManager.getCurrentCastSession();
        RemoteMediaClient client = session == null ? null : session.getRemoteMediaClient();
        if (client == null) {
            return null;
        }
        int castRepeatMode = repeatMode == Player.REPEAT_MODE_ONE ? com.google.android.gms.cast.MediaStatus.REPEAT_MODE_REPEAT_SINGLE
                : repeatMode == Player.REPEAT_MODE_ALL ? com.google.android.gms.cast.MediaStatus.REPEAT_MODE_REPEAT_ALL
                : com.google.android.gms.cast.MediaStatus.REPEAT_MODE_REPEAT_OFF;
        return client.queueLoad(items, startIndex, castRepeatMode, positionMs, null);
    }

    @Override
    protected State getState() {
        return new State.Builder().setAvailableCommands(Player.Commands.EMPTY).build();
    }

    @Override
    protected ListenableFuture<?> handleRelease() {
        sessionManager.removeSessionManagerListener(sessionListener, CastSession.class);
        return Futures.immediateVoidFuture();
    }

    private final class SessionListener implements SessionManagerListener<CastSession> {
        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            if (sessionAvailabilityListener != null) {
                sessionAvailabilityListener.onCastSessionAvailable();
            }
        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
            if (sessionAvailabilityListener != null) {
                sessionAvailabilityListener.onCastSessionAvailable();
            }
        }

        @Override
        public void onSessionEnded(CastSession session, int error) {
            if (sessionAvailabilityListener != null) {
                sessionAvailabilityListener.onCastSessionUnavailable();
            }
        }

        @Override
        public void onSessionStarting(CastSession session) {
        }

        @Override
        public void onSessionStartFailed(CastSession session, int error) {
        }

        @Override
        public void onSessionEnding(CastSession session) {
        }

        @Override
        public void onSessionResuming(CastSession session, String sessionId) {
        }

        @Override
        public void onSessionResumeFailed(CastSession session, int error) {
        }

        @Override
        public void onSessionSuspended(CastSession session, int reason) {
        }
    }
}
