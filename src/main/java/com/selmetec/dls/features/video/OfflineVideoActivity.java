/*
 * Plays a downloaded HLS video with ExoPlayer, taking its title and URIs from a VideoParams intent
 * extra, and also prepares a CastPlayer so the first URI can be sent to a cast device. onStart
 * builds the players through playVideo and onStop frees them through releasePlayer. resumePosition
 * is saved in onPause and on errors, so a rebuilt player continues where the old one stopped. One
 * shared listener toggles the progress bar, shows error toasts with a reload button, and updates
 * the static PlaybackState counters that decide when a watching session is logged. onCreate wires
 * the overlay buttons, the cast button's visibility and the immersive system-UI handling.
 */
package com.selmetec.dls.features.video;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.mediarouter.app.MediaRouteButton;

import app.offline.DownloadManagerHolder;
import app.video.playback.LiveSessionLogTask;
import app.video.playback.OfflineVideoCastHandler;
import app.video.playback.PlaybackState;
import app.video.playback.VideoParams;
import app.api.DateFormatter;
import app.listeners.DlsBaseActivity;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

import com.selmetec.itacademy.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.common.GoogleApiAvailability;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class OfflineVideoActivity extends DlsBaseActivity implements View.OnSystemUiVisibilityChangeListener {
    /**
     * Action code for the reload button's ButtonClickListener, where 0 selects the reload branch.
     */
    public static final int INITIAL_STATE;
    public HashMap viewCache;

    public CastContext castContext;
    /**
     * Set by every playVideo call, and releasePlayer throws if it was never set, so releasePlayer
     * must not run before the first playVideo.
     */
    public CastPlayer castPlayer;
    private CastStateListener castStateListener;
    /**
     * Null before the first playVideo and after releasePlayer, and the listener and onPause check
     * for null before reading its position or duration.
     */
    public SimpleExoPlayer player;
    /**
     * Millisecond position where the next playVideo starts: 0 for a fresh start, updated in
     * onPause and onPlayerError.
     */
    public long resumePosition;
    public VideoParams videoParams;
    /**
     * Kept as one instance so releasePlayer can remove exactly the listener that playVideo added.
     */
    public final Player.Listener playerListener;

    static {
        INITIAL_STATE = 0;
    }

    public OfflineVideoActivity() {
        this.resumePosition = 0L;
        this.playerListener = new Player.Listener() {

            @Override
            public void onPlayerStateChanged(final boolean playWhenReady, final int playbackState) {
                ((ProgressBar) OfflineVideoActivity.this.findView(R.id.videoProgressBar)).setVisibility(View.GONE);
                // The progress bar is hidden on every state change and shown again only for state
                // 2, buffering. State 3 is ready, state 4 is ended, and other states change
                // nothing more.
                switch (playbackState) {
                    default: {
                        break;
                    }
                    case 4: {
                        // Report the session only after 15 minutes of watching, or for a video no longer than that
                        if (900000L > PlaybackState.positionMs) {
                            final long pendingSeekMs = PlaybackState.pendingSeekMs;
                            if (0L > pendingSeekMs || 900000L < pendingSeekMs) {
                                return;
                            }
                        }
                        // Logs at most once while isPlaying stays true, and only with a positive
                        // speedIndex, which is the task's single argument.
                        if (!PlaybackState.isPlaying && PlaybackState.speedIndex > 0) {
                            final Context context = OfflineVideoActivity.this.getApplicationContext();

                            new LiveSessionLogTask(context).execute(new Integer[]{PlaybackState.speedIndex});
                            PlaybackState.isPlaying = true;
                        }
                        break;
                    }
                    case 3: {
                        // Stays -1 when no player exists, and the ended branch treats that as an
                        // unknown length that blocks logging.
                        long pendingSeekMs = -1L;
                        final SimpleExoPlayer player = OfflineVideoActivity.this.player;
                        if (player != null) {
                            pendingSeekMs = player.getDuration();
                        }
                        PlaybackState.pendingSeekMs = pendingSeekMs;
                        // Ready and playing records the wall-clock start of a watch stretch, while
                        // ready but paused adds that stretch to positionMs. For example, a start
                        // at 1000000 and a pause at 1060000 add 60000 ms.
                        if (playWhenReady) {
                            PlaybackState.durationMs = System.currentTimeMillis();
                            break;
                        }
                        // A zero durationMs means no stretch is open, so a second pause adds
                        // nothing.
                        if (PlaybackState.durationMs != 0L) {
                            final long positionMs = PlaybackState.positionMs;
                            final long currentTimeMillis = System.currentTimeMillis();
                            final long durationMs = PlaybackState.durationMs;
                            PlaybackState.positionMs = positionMs + (currentTimeMillis - durationMs);
                            PlaybackState.durationMs = 0L;
                            break;
                        }
                        break;
                    }
                    case 2: {
                        ((ProgressBar) OfflineVideoActivity.this.findView(R.id.videoProgressBar)).setVisibility(View.VISIBLE);
                        return;
                    }
                }
            }

            @Override
            public void onPlayerError(final PlaybackException error) {
                final ExoPlaybackException ex = (ExoPlaybackException) error;
                final OfflineVideoActivity activity = OfflineVideoActivity.this;
                final SimpleExoPlayer player = OfflineVideoActivity.this.player;
                // Saves where playback stopped so the player rebuilt by the reload button resumes
                // there, or 0 when no player exists.
                activity.resumePosition = (player != null) ? player.getCurrentPosition() : 0L;
                String string;
                // Type 0 is a source error, 1 a renderer error and 2 an unexpected error, and any
                // other type shows an empty toast.
                switch (ex.type) {
                    default: {
                        string = "";
                        break;
                    }
                    case 2: {
                        string = OfflineVideoActivity.this.getResources().getString(R.string.error_player_unexpected);
                        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st\u2026.error_player_unexpected)");
                        break;
                    }
                    case 1: {
                        string = OfflineVideoActivity.this.getString(R.string.error_player_renderer);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.error_player_renderer)");
                        final Exception exception = ex.getRendererException();
                        // With codecInfo null, the message depends on the cause: a DecoderQueryException
                        // cause gives the querying message, a required secure decoder gives the
                        // secure-decoder message, and anything else gives no-decoder. A non-null
                        // codecInfo gives the instantiation message. Other exception types keep the renderer text.
                        if (exception instanceof MediaCodecRenderer.DecoderInitializationException) {
                            if (((MediaCodecRenderer.DecoderInitializationException) exception).codecInfo == null) {
                                final Throwable cause = exception.getCause();
                                if (cause instanceof MediaCodecUtil.DecoderQueryException) {
                                    string = OfflineVideoActivity.this.getString(R.string.error_querying_decoders);
                                }
                                else {
                                    if (((MediaCodecRenderer.DecoderInitializationException) exception).secureDecoderRequired) {
                                        string = OfflineVideoActivity.this.getString(R.string.error_no_secure_decoder);
                                    }
                                    else {
                                        string = OfflineVideoActivity.this.getString(R.string.error_no_decoder);
                                    }
                                }
                                Intrinsics.checkNotNullExpressionValue(string, "when {\n                 \u2026                        }");
                                break;
                            }
                            string = OfflineVideoActivity.this.getString(R.string.error_instantiating_decoder);
                            Intrinsics.checkNotNullExpressionValue(string, "getString(\n             \u2026                        )");
                            break;
                        }
                        break;
                    }
                    case 0: {
                        string = OfflineVideoActivity.this.getString(R.string.error_video_not_found);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.error_video_not_found)");
                        break;
                    }
                }
                // Every error ends by showing the reload button, which the reload action hides
                // again after restarting playback.
                Toast.makeText(OfflineVideoActivity.this, string, Toast.LENGTH_LONG).show();
                ((ImageButton)OfflineVideoActivity.this.findView(R.id.reloadButton)).setVisibility(View.VISIBLE);
            }
        };
    }

    /**
     * Builds both players for one video. First a cast queue item is built from the first URI and
     * the title and checked below, then a fresh ExoPlayer streams string as HLS through the data
     * source factory from DownloadManagerHolder. The cast item always uses uris.get(0), and
     * callers here pass that same URI as string. Each call creates new players without releasing
     * earlier ones, so callers release first, as onStop and the reload action do.
     */
    public final void playVideo(String string) {
        final MediaMetadata mediaMetadata = new MediaMetadata(1);
        mediaMetadata.putString("com.google.android.gms.cast.metadata.TITLE", videoParams.videoName);
        final String s = videoParams.uris.get(0);
        // A null first URI is rejected before any player is created.
        if (s == null) {
            throw new IllegalArgumentException("contentID cannot be null");
        }
        final MediaInfo mediaInfo = new MediaInfo.Builder(s).setStreamType(1).setContentType("video/x-unknown").setMetadata(mediaMetadata).build();
        final MediaQueueItem queueItem = new MediaQueueItem.Builder(mediaInfo).build();
        if (queueItem.getMedia() == null) {
            throw new IllegalArgumentException("media cannot be null.");
        }
        // Start time may be NaN but not negative, duration must not be NaN, and preload time must
        // be a non-negative number. Any violation throws IllegalArgumentException before either
        // player exists.
        if (!Double.isNaN(queueItem.getStartTime()) && queueItem.getStartTime() < 0.0) {
            throw new IllegalArgumentException("startTime cannot be negative or NaN.");
        }
        if (Double.isNaN(queueItem.getPlaybackDuration())) {
            throw new IllegalArgumentException("playbackDuration cannot be NaN.");
        }
        if (Double.isNaN(queueItem.getPreloadTime()) || queueItem.getPreloadTime() < 0.0) {
            throw new IllegalArgumentException("preloadTime cannot be negative or Nan.");
        }
        this.castPlayer = new CastPlayer(castContext);
        // The cast handler gets the one-item queue to load when a cast session becomes available.
        this.castPlayer.setSessionAvailabilityListener(new OfflineVideoCastHandler(this, new MediaQueueItem[] { queueItem }));
        final SimpleExoPlayer v = DateFormatter.createPlayer(this, new DefaultTrackSelector(this));
        final Player.Listener playerListener = this.playerListener;
        v.addListener(playerListener);
        // The seek is set before prepare, and prepare is called with resetPosition false, so
        // loading starts at resumePosition rather than at zero.
        v.seekTo(this.resumePosition);
        v.setPlayWhenReady(true);
        final DownloadManagerHolder instance = DownloadManagerHolder.INSTANCE;
        final OfflineVideoActivity context = this;
        final DataSource.Factory createDataSourceFactory = instance.createDataSourceFactory(context, null);
        final DefaultHlsDataSourceFactory hlsDataSourceFactory = new DefaultHlsDataSourceFactory(createDataSourceFactory);
        final HlsExtractorFactory literal = HlsExtractorFactory.DEFAULT;
        final DefaultLoadErrorHandlingPolicy loadPolicy = new DefaultLoadErrorHandlingPolicy();
        final Uri uri = Uri.parse(string);
        // Chunkless preparation is off, so segments are loaded to read track formats before the
        // source is ready.
        v.prepare(new HlsMediaSource.Factory(hlsDataSourceFactory).setExtractorFactory(literal).setLoadErrorHandlingPolicy(loadPolicy)
                .setPlaylistParserFactory(new DefaultHlsPlaylistParserFactory()).setAllowChunklessPreparation(false).createMediaSource(MediaItem.fromUri(uri)), false, true);
        ((PlayerView)this.findView(R.id.simpleExoPlayerView)).setPlayer(v);
        // Assigned last, so player stays null if any step above throws.
        this.player = v;
    }

    // Looks views up once and caches them by id
    public View findView(final int key) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View value;
        // A null lookup result is stored but still counts as a miss, so a missing id is looked up
        // again on each call.
        if ((value = (View) this.viewCache.get(key)) == null) {
            value = this.findViewById(key);
            this.viewCache.put(key, value);
        }
        return value;
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before any findView call, because every lookup below needs its
        // views inflated.
        this.setContentView(R.layout.activity_video_offline);
        ThemeHelper.applyTheme();
        final Parcelable parcelableExtra = this.getIntent().getParcelableExtra("com.selmetec.itacademy_extra_video_params");

        // The activity needs this extra, because onStart and the title text read it directly.
        this.videoParams = (VideoParams) parcelableExtra;
        final GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        // Result 0 means Play Services is available. Only then is the cast button set up and
        // castContext obtained, and otherwise castContext stays null and no cast listener is
        // added.
        if (availability.isGooglePlayServicesAvailable(this) == 0) {
            CastButtonFactory.setUpMediaRouteButton(this.getApplicationContext(), (MediaRouteButton)findView(R.id.mediaRouteButton));
            this.castContext = CastContext.getSharedInstance(this);
            final CastContext castContext = this.castContext;
            if (castContext != null) {
                Intrinsics.checkNotNull(castContext);
                // Cast state 1 means no devices are available, so the route button is shown only
                // when one might be found, and the listener below keeps that rule as the state
                // changes.
                if (castContext.getCastState() != 1) {
                    final MediaRouteButton mediaRouteButton = (MediaRouteButton)this.findView(R.id.mediaRouteButton);
                    Intrinsics.checkNotNullExpressionValue(mediaRouteButton, "mediaRouteButton");
                    mediaRouteButton.setVisibility(View.VISIBLE);
                }
            }
        }
        final CastContext castContext2 = this.castContext;
        if (castContext2 != null) {
            this.castStateListener = new CastStateListener() {
                @Override
                public final void onCastStateChanged(final int n) {
                    if (n == 1) {
                        final MediaRouteButton mediaRouteButton = (MediaRouteButton)OfflineVideoActivity.this.findView(R.id.mediaRouteButton);
                        Intrinsics.checkNotNullExpressionValue(mediaRouteButton, "mediaRouteButton");
                        mediaRouteButton.setVisibility(View.GONE);
                    }
                    else {
                        final MediaRouteButton mediaRouteButton2 = (MediaRouteButton)OfflineVideoActivity.this.findView(R.id.mediaRouteButton);
                        Intrinsics.checkNotNullExpressionValue(mediaRouteButton2, "mediaRouteButton");
                        mediaRouteButton2.setVisibility(View.VISIBLE);
                    }
                }
            };
            // onDestroy uses this stored reference to remove the listener.
            castContext2.addCastStateListener(this.castStateListener);
        }
        ((PlayerView)this.findView(R.id.simpleExoPlayerView)).setOnSystemUiVisibilityChangeListener((View.OnSystemUiVisibilityChangeListener)this);
        ((PlayerView)this.findView(R.id.simpleExoPlayerView)).setControllerVisibilityListener((PlayerControlView.VisibilityListener)new PlayerControlView.VisibilityListener() {
            @Override
            public final void onVisibilityChange(final int n) {
                // When the controller hides (8 is GONE), the window goes immersive: 1542 combines
                // the hide-navigation and fullscreen flags with their two layout flags.
                if (n == 8) {
                    final Window window = OfflineVideoActivity.this.getWindow();
                    Intrinsics.checkNotNullExpressionValue(window, "window");

                    window.getDecorView().setSystemUiVisibility(1542);
                }
            }
        });
        ((ImageButton)this.findView(R.id.reloadButton)).setOnClickListener((View.OnClickListener)new ButtonClickListener(INITIAL_STATE, (Object)this));
        ((ImageButton)this.findView(R.id.ratioFillButton)).setOnClickListener((View.OnClickListener)new ButtonClickListener(1, (Object)this));
        ((ImageButton)this.findView(R.id.ratioFitButton)).setOnClickListener((View.OnClickListener)new ButtonClickListener(2, (Object)this));
        final TextView textView = (TextView)this.findView(R.id.videoNameTextView);
        Intrinsics.checkNotNullExpressionValue(textView, "videoNameTextView");
        textView.setText((CharSequence)this.videoParams.videoName);
    }

    @Override
    public void onPause() {
        // Read before onStop releases the player, so the next onStart resumes here, or at 0 if no
        // player exists.
        this.resumePosition = ((this.player != null) ? this.player.getCurrentPosition() : 0L);
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start builds a new player from resumePosition, paired with the release in onStop.
        this.playVideo(this.videoParams.uris.get(0));
    }

    @Override
    public void onStop() {
        // Frees both players while the activity is hidden, and the next onStart recreates them.
        this.releasePlayer();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Both are null when Play Services was unavailable, so removal is skipped.
        if (this.castContext != null && this.castStateListener != null) {
            this.castContext.removeCastStateListener(this.castStateListener);
        }
        super.onDestroy();
    }

    /**
     * Releases the cast player, then detaches the shared listener and releases the ExoPlayer, and
     * clears player so later null checks see no player. With castPlayer null it throws
     * UninitializedPropertyAccessException and releases nothing.
     */
    public final void releasePlayer() {
        final CastPlayer castPlayer = this.castPlayer;
        if (castPlayer != null) {
            castPlayer.release();
            final SimpleExoPlayer player = this.player;
            if (player != null) {
                final Player.Listener playerListener = this.playerListener;
                player.removeListener(playerListener);
                player.release();
            }
            this.player = null;
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("castPlayer");
        throw null;
    }

    @Override
    public void onSystemUiVisibilityChange(final int n) {
        // Flag 0 means the system bars came back, so the controller is shown with them, and with
        // the controller listener this keeps bars and controls hidden or shown together.
        if (n == 0) {
            ((PlayerView)this.findView(R.id.simpleExoPlayerView)).showController();
        }
    }
}
