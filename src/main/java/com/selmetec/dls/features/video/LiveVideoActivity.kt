/*
 * Plays one live-session video in a fullscreen ExoPlayer view. When Google Play services are
 * available, it also offers Cast playback through a parallel CastPlayer. onStart builds both
 * players through playVideo and onStop releases them, so every start/stop pair rebuilds playback;
 * the reload button repeats that rebuild. Timing lives in the shared PlaybackState fields. The
 * player listener opens and closes wall-clock play intervals. onStop closes any open interval,
 * adds whole watched seconds to SessionManager.usageSeconds when globalTimer is set, and may start
 * LiveSessionLogTask once. onDestroy resets those fields.
 */
package com.selmetec.dls.features.video

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.mediarouter.app.MediaRouteButton
import app.api.DateFormatter
import app.video.playback.LiveSessionLogTask
import app.video.playback.LiveVideoCastHandler
import app.video.playback.PlaybackState
import app.video.playback.VideoParams
import app.listeners.DlsBaseActivity
import com.selmetec.dls.SessionManager
import com.selmetec.dls.ui.LiveClassSessionsActivity
import com.selmetec.itacademy.R
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.source.BaseMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * The activity is its own system-UI visibility listener, so the player controls return when the
 * system bars reappear.
 */
class LiveVideoActivity : DlsBaseActivity(), View.OnSystemUiVisibilityChangeListener {

    /**
     * The local ExoPlayer is null between onStop and the next onStart, and during a reload. The
     * cast listener checks it for null to choose between resuming playback and showing the reload
     * button.
     */
    private var player: SimpleExoPlayer? = null
    private lateinit var videoParams: VideoParams
    private var castContext: CastContext? = null
    private var castStateListener: CastStateListener? = null
    /**
     * This is the part of PlaybackState.positionMs already added to SessionManager.usageSeconds.
     * It only grows by whole seconds, so a sub-second remainder carries over to the next onStop.
     */
    private var countedUsageMs = 0L
    /**
     * This holds the CastPlayer, which playVideo creates only when a CastContext exists. It is
     * released in onStop, in onDestroy and by the reload button.
     */
    @JvmField internal var adsLoader: CastPlayer? = null
    /**
     * This is read from the intent. Only when it is true does onStop add watched time to
     * SessionManager.usageSeconds.
     */
    private var globalTimer = false
    private var callerActivityName = ""

    override fun routeNotification(intent: Intent) {
        // Notification 3 closes this screen only when it was opened from
        // LiveClassSessionsActivity. Every other id goes to the default routing.
        when (intent.getIntExtra("notificationId", 0)) {
            3 -> {
                if (this.callerActivityName == LiveClassSessionsActivity.TAG) {
                    onBackPressed()
                }
            }
            else -> super.routeNotification(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_live)
        ThemeHelper.applyTheme()

        // The !! makes a missing VideoParams extra throw before any player is built. uris[0] is
        // read later, so the list needs at least one entry.
        videoParams = intent.getParcelableExtra<VideoParams>("com.selmetec.itacademy_extra_video_params")!!

        // Cast setup runs only when Play services are present. Otherwise castContext stays null,
        // so the listener below is never registered and playVideo builds no CastPlayer.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            CastButtonFactory.setUpMediaRouteButton(
                applicationContext,
                findViewById<MediaRouteButton>(R.id.mediaRouteButton)
            )
            castContext = CastContext.getSharedInstance(this)

            // The route button is made visible only while some cast device is known; otherwise it
            // keeps its layout visibility.
            if (castContext != null && castContext!!.castState != CastState.NO_DEVICES_AVAILABLE) {
                findViewById<MediaRouteButton>(R.id.mediaRouteButton).visibility = View.VISIBLE
            }
        }

        // The listener is also kept in castStateListener, so onDestroy can remove it from the
        // shared CastContext.
        castContext?.addCastStateListener(object : CastStateListener {
            override fun onCastStateChanged(state: Int) {
                findViewById<MediaRouteButton>(R.id.mediaRouteButton).apply {
                    if (state == CastState.NO_DEVICES_AVAILABLE) {
                        visibility = View.GONE
                    } else {
                        visibility = View.VISIBLE
                    }
                }

                // While a cast session is connecting or connected, local playback pauses and the
                // view shows the CastPlayer. On any other state the local player resumes, or, if
                // it has been released, the reload button appears so the user can rebuild it.
                if (state == CastState.CONNECTED || state == CastState.CONNECTING) {
                    player?.playWhenReady = false

                    findViewById<PlayerView>(R.id.simpleExoPlayerView).setPlayer(adsLoader)
                } else {
                    if (player == null) {
                        findViewById<ImageButton>(R.id.reloadButton).visibility = View.VISIBLE
                    } else {
                        player?.playWhenReady = true
                        findViewById<PlayerView>(R.id.simpleExoPlayerView).setPlayer(player)
                    }
                }
            }
        }.also { castStateListener = it })

        // Without the extra this is an empty string; routeNotification compares it with
        // LiveClassSessionsActivity.TAG.
        callerActivityName = intent.getStringExtra("com.selmetec.itacademy_extra_caller_activity_name") ?: ""
        globalTimer = intent.getBooleanExtra("com.selmetec.itacademy_extra_global_timer", false)

        // speedIndex carries the session id. LiveSessionLogTask is started with it, a value of 0
        // or less blocks that task, and onDestroy resets it to 0.
        PlaybackState.speedIndex = videoParams.sessionId

        findViewById<PlayerView>(R.id.simpleExoPlayerView).setOnSystemUiVisibilityChangeListener(this)
        // When the controller hides, the bars are hidden and the layout extends under them.
        // onSystemUiVisibilityChange shows the controller again once the bars return, so the two
        // listeners toggle each other.
        findViewById<PlayerView>(R.id.simpleExoPlayerView).setControllerVisibilityListener(PlayerControlView.VisibilityListener { visibility ->
            if (visibility == View.GONE) {
                window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            }
        })

        findViewById<ImageButton>(R.id.reloadButton).setOnClickListener(ControlButtonListener(0, this))
        findViewById<ImageButton>(R.id.ratioFillButton).setOnClickListener(ControlButtonListener(1, this))
        findViewById<ImageButton>(R.id.ratioFitButton).setOnClickListener(ControlButtonListener(2, this))

        findViewById<TextView>(R.id.videoNameTextView).text = videoParams.videoName
    }

    /**
     * PlaybackState is accessed statically rather than per instance, so every field is reset
     * before the screen goes away. Clearing isPlaying here lets the log task run again for the
     * next session.
     */
    override fun onDestroy() {
        PlaybackState.speedIndex = 0
        PlaybackState.pendingSeekMs = -1L
        PlaybackState.isPlaying = false
        PlaybackState.positionMs = 0
        PlaybackState.durationMs = 0

        adsLoader?.release()
        // The listener is unregistered so the shared CastContext stops calling into this destroyed
        // activity's views.
        castStateListener?.let { castContext?.removeCastStateListener(it) }

        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Every start rebuilds both players from the first URI, because onStop released them.
        playVideo(videoParams.uris[0])
    }

    override fun onStop() {
        if (globalTimer) {
            // This adds whole seconds not yet counted. With positionMs 12,500 and countedUsageMs
            // 0, it adds 12 s and countedUsageMs becomes 12,000. A later stop with positionMs
            // 15,000 then adds 3 s.
            val newSeconds = (PlaybackState.positionMs - countedUsageMs) / 1000
            SessionManager.usageSeconds += newSeconds.toInt()
            countedUsageMs += newSeconds * 1000
        }

        // durationMs holds the wall-clock start of an open play interval, or 0 when none is open.
        // Closing it adds the elapsed time to positionMs; for example, opened at 1,000,000 and
        // stopped at 1,060,000 adds 60,000 ms.
        if (PlaybackState.durationMs != 0L) PlaybackState.positionMs += System.currentTimeMillis() - PlaybackState.durationMs
        PlaybackState.durationMs = 0L

        // 900000 ms = 15 minutes
        if (PlaybackState.positionMs >= 900000L || PlaybackState.pendingSeekMs in 0L..900000L) {
            // The task is reached when 900,000 ms of play has accumulated or the last ready
            // position lies in 0..900,000. It starts only for a positive session id and only once,
            // since isPlaying is set right after and is cleared only in onDestroy.
            if (PlaybackState.speedIndex > 0
                && !PlaybackState.isPlaying
            ) {
                LiveSessionLogTask(applicationContext).execute(*arrayOf(PlaybackState.speedIndex))

                PlaybackState.isPlaying = true
            }
        }

        // The listener is removed before release so the dying player sends no callbacks. Nulling
        // both fields marks them for rebuilding by onStart or the reload button.
        player?.apply {
            removeListener(playerListener)
            release()
        }
        player = null
        adsLoader?.release()
        adsLoader = null

        super.onStop()
    }

    /**
     * Builds a one-item cast queue with its CastPlayer, then a local ExoPlayer for uri that plays
     * once prepared. The cast item always uses uris[0], which is also the URI every caller passes.
     */
    private fun playVideo(uri: String) {
        val movieMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
        movieMetadata.putString(MediaMetadata.KEY_TITLE, videoParams.videoName)

        val movieUrl = videoParams.uris[0]
        val mediaInfo = MediaInfo.Builder(movieUrl)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType("video/x-unknown")
            .setMetadata(movieMetadata)
            .build()

        // The queue holds exactly one auto-playing item and is handed to LiveVideoCastHandler
        // together with this activity.
        val mediaQueue = arrayOfNulls<MediaQueueItem>(1)
        mediaQueue[0] = MediaQueueItem.Builder(mediaInfo)
            .setAutoplay(true)
            .build()

        adsLoader = castContext?.let { CastPlayer(it) }?.apply {
            addListener(playerListener)

            setSessionAvailabilityListener(LiveVideoCastHandler(this@LiveVideoActivity, mediaQueue))
        }

        val trackSelector = DefaultTrackSelector(this)

        // HTTP requests carry a user agent built from the app name.
        val dataSourceFactory = DefaultDataSourceFactory(
            this,
            Util.getUserAgent(this, getString(R.string.app_name))
        )

        // The local player comes from DateFormatter.createPlayer with the track selector above. It
        // shares playerListener with the CastPlayer.
        player = DateFormatter.createPlayer(this, trackSelector).apply {
            addListener(playerListener)
            playWhenReady = true

            // HLS playlists need their own media source
            val mediaSource: BaseMediaSource = if (Uri.parse(uri).path?.endsWith(".m3u8") == true) {
                // The HLS choice depends only on the URL path suffix, so a query string after
                // ".m3u8" still selects it.
                HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri))
            } else {
                ProgressiveMediaSource.Factory(dataSourceFactory, DefaultExtractorsFactory())
                    .createMediaSource(MediaItem.fromUri(uri))
            }
            // Both flags are true, so each call, reloads included, resets the position and player
            // state before playing.
            prepare(mediaSource, true, true)

            // The view starts on the local player; the cast listener swaps it to the CastPlayer on
            // later cast-state changes.
            findViewById<PlayerView>(R.id.simpleExoPlayerView).setPlayer(this)
        }
    }

    /**
     * Both the local player and the CastPlayer register this listener, so state changes from
     * either update the spinner and PlaybackState.
     */
    private val playerListener = object : Player.Listener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // The spinner is hidden on every state change and shown again only for buffering.
            findViewById<ProgressBar>(R.id.videoProgressBar).visibility = View.GONE

            when (playbackState) {
                Player.STATE_ENDED ->
                    // 900000 ms = 15 minutes
                    if (PlaybackState.positionMs >= 900000L || PlaybackState.pendingSeekMs in 0L..900000L) {
                        // This applies the same one-time log rule as onStop, here when playback
                        // reaches its end.
                        if (PlaybackState.speedIndex > 0
                            && !PlaybackState.isPlaying
                        ) {
                            LiveSessionLogTask(applicationContext).execute(*arrayOf(PlaybackState.speedIndex))

                            PlaybackState.isPlaying = true
                        }
                    }
                Player.STATE_READY -> {
                    // This records the local player's position, or -1 when it is null; -1 lies
                    // outside the 0..900,000 range that the log rule checks.
                    PlaybackState.pendingSeekMs = player?.currentPosition ?: -1L

                    // Ready and playing opens a timing interval at the current wall-clock time.
                    // Ready but paused closes any open interval and adds its length to positionMs,
                    // as onStop does.
                    if (playWhenReady) {
                        PlaybackState.durationMs = System.currentTimeMillis()
                    } else {
                        if (PlaybackState.durationMs != 0L) PlaybackState.positionMs += System.currentTimeMillis() - PlaybackState.durationMs
                        PlaybackState.durationMs = 0L
                    }
                }
                Player.STATE_BUFFERING-> findViewById<ProgressBar>(R.id.videoProgressBar).visibility = View.VISIBLE
            }
        }

        override fun onPlayerError(playbackError: PlaybackException) {
            // The error is treated as an ExoPlaybackException so that its type and renderer cause
            // can be read.
            val e = playbackError as ExoPlaybackException
            val errorString: String = when (e.type) {
                ExoPlaybackException.TYPE_SOURCE -> {
                    // A source error is reported as a missing video when a connected network
                    // exists, and as a connection problem otherwise.
                    val activeNetworkInfo = (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                        getString(R.string.error_video_not_found)
                    } else {
                        getString(R.string.error_message_internet_connection)
                    }
                }
                ExoPlaybackException.TYPE_RENDERER -> {
                    val cause = e.rendererException

                    // A decoder init failure without diagnostic info is split by cause: a decoder
                    // query failure, a required secure decoder, or no decoder at all. With
                    // diagnostic info it is reported as a failed instantiation.
                    if (cause is MediaCodecRenderer.DecoderInitializationException) {
                        when {
                            cause.diagnosticInfo == null -> when {
                                cause.cause is MediaCodecUtil.DecoderQueryException -> getString(R.string.error_querying_decoders)
                                cause.secureDecoderRequired -> getString(R.string.error_no_secure_decoder)
                                else -> getString(R.string.error_no_decoder)
                            }
                            else -> getString(R.string.error_instantiating_decoder)
                        }
                    } else {
                        getString(R.string.error_player_renderer)
                    }
                }
                ExoPlaybackException.TYPE_UNEXPECTED -> getString(R.string.error_player_unexpected)
                else -> ""
            }

            // Error types not matched above give an empty string, so the toast then shows no text.
            Toast.makeText(
                this@LiveVideoActivity,
                errorString,
                Toast.LENGTH_LONG
            ).show()

            // After any error the reload button lets the user rebuild both players.
            findViewById<ImageButton>(R.id.reloadButton).visibility = View.VISIBLE
        }
    }

    override fun onSystemUiVisibilityChange(visibility: Int) {
        // SYSTEM_UI_FLAG_VISIBLE means no hide flags are set, so the bars are showing again.
        if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
            findViewById<PlayerView>(R.id.simpleExoPlayerView).showController()
        }
    }

    // type 0 reloads the video, 1 switches to fill mode, 2 switches to fit mode
    class ControlButtonListener(private val type: Int, private val context: Any) : View.OnClickListener {
        /**
         * context is cast to LiveVideoActivity on each use, so this listener only works with that
         * activity. As a nested class it can reach the activity's private player, listener and
         * playVideo.
         */
        override fun onClick(view: View) {
            when (type) {
                // Reload releases both players, clears the local one, rebuilds both through
                // playVideo from the first URI, then hides the reload button.
                0 -> {
                    (context as LiveVideoActivity).adsLoader?.release()
                    (context as LiveVideoActivity).player
                        ?.apply {
                            removeListener(context.playerListener)

                            release()
                        }
                    (context as LiveVideoActivity).player = null
                    (context as LiveVideoActivity).playVideo((context as LiveVideoActivity).videoParams.uris[0])
                    view.visibility = View.GONE
                }
                // The fill and fit buttons swap: the clicked one hides and the other appears, so
                // the visible button offers the mode not in use.
                1 -> {
                    view.visibility = View.GONE
                    (context as LiveVideoActivity).findViewById<PlayerView>(R.id.simpleExoPlayerView).setResizeMode(
                        AspectRatioFrameLayout.RESIZE_MODE_FILL
                    )
                    (context as LiveVideoActivity).findViewById<ImageButton>(R.id.ratioFitButton).visibility = View.VISIBLE
                }
                2 -> {
                    view.visibility = View.GONE
                    (context as LiveVideoActivity).findViewById<PlayerView>(R.id.simpleExoPlayerView).setResizeMode(
                        AspectRatioFrameLayout.RESIZE_MODE_FIT
                    )
                    (context as LiveVideoActivity).findViewById<ImageButton>(R.id.ratioFillButton).visibility = View.VISIBLE
                }
            }
        }
    }
}
