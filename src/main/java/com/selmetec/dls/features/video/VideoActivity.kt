/*
 * Plays one of the URIs in VideoParams in a local ExoPlayer and hands playback to a CastPlayer
 * while a Cast session is connected or connecting; it also lists files for the stream, which can
 * be downloaded or opened. onStart builds the players through playUrl. onStop adds watched time to
 * the shared PlaybackState counters, may run LiveSessionLogTask, and releases the local player.
 * onDestroy resets those counters so the next instance starts fresh. A single playerListener,
 * attached to both players, reports errors and times the stretches of playback. Buttons route
 * through ControlClickListener by an integer action code, and the files list is filled by
 * FilesLoaderCallbacks.
 */
package com.selmetec.dls.features.video

import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.FileProvider
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.mediarouter.app.MediaRouteButton

import app.api.ApiResult
import app.api.ResultLoader
import app.download.receiver.DownloadTracker
import app.download.receiver.DownloadTracker.DownloadHost
import app.video.playback.LiveSessionLogTask
import app.video.playback.PlaybackSpeedAdapter
import app.video.playback.PlaybackState
import app.video.playback.VideoCastHandler
import app.video.playback.VideoParams
import app.video.download.DownloadVideoFileLoader
import app.video.download.VideoFile
import app.video.download.VideoFileAdapter
import app.video.download.VideoFilesRequest
import app.listeners.DlsBaseActivity
import app.api.DateFormatter

import com.selmetec.dls.SessionManager
import com.selmetec.dls.ui.LiveClassSessionsActivity
import com.selmetec.itacademy.R
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.MediaSource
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

import retrofit2.Response

import java.io.File
import java.util.Locale

class VideoActivity : DlsBaseActivity(), DownloadHost {

    companion object {
        /**
         * Id of the files-list loader. Because playUrl uses initLoader with this id, later playUrl
         * calls reuse the existing loader and do not fetch the list again.
         */
        const val DEFAULT_LOADER_ID = 0

        /**
         * Bundle key for the stream name, written in playUrl and read back in
         * FilesLoaderCallbacks.onCreateLoader.
         */
        private const val STREAM_NAME_ARG = "arg_stream_name"

        /**
         * Sets only the VideoParams extra that onCreate requires. The caller-name and global-timer
         * extras are left unset, so onCreate falls back to "" and false for them.
         */
        @JvmStatic fun start(context: Context, videoParams: VideoParams) {
            val intent = Intent(context, VideoActivity::class.java)
            intent.putExtra("com.selmetec.itacademy_extra_video_params", videoParams)
            context.startActivity(intent)
        }

        /**
         * The content URI comes from FileProvider with the authority package name + ".provider",
         * so the file must lie under a path configured for that provider. The MIME type comes from
         * the extension, so "lecture.mp4" gives video/mp4 and an unknown extension gives a null
         * type.
         */
        private fun openFileExternally(activity: VideoActivity, file: File) {
            val intent = Intent(Intent.ACTION_VIEW)
            val uri = FileProvider.getUriForFile(activity, activity.packageName + ".provider", file)
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))
            intent.setDataAndType(uri, mimeType)
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(activity, R.string.error_message_no_app, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Null between releasePlayer and the next playUrl, which is why every use is null-checked.
     */
    internal var exoPlayer: SimpleExoPlayer? = null
    /**
     * Recreated by each playUrl call while a CastContext exists. Callers release the old instance
     * before replacing it.
     */
    @JvmField internal var castPlayer: CastPlayer? = null
    private var castContext: CastContext? = null
    private var castStateListener: CastStateListener? = null
    /**
     * The part of PlaybackState.positionMs already added to SessionManager.watchedSeconds, so each
     * onStop adds only the new difference.
     */
    private var countedPositionMs: Long = 0

    internal lateinit var videoParams: VideoParams
    private var globalTimerEnabled: Boolean = false
    /**
     * Resume position in ms. It is captured in onPause and on player errors, kept across
     * recreation through the saved state, applied by playUrl's seekTo, and reset to 0 when
     * switching videos.
     */
    private var playerPosition: Long = 0
    /**
     * Index into videoParams.uris. The prev and next buttons disable themselves at the two ends,
     * which keeps the index in range.
     */
    @JvmField internal var multipleVideosPosition: Int = 0
    private var callerActivityName: String = ""
    /**
     * True while a Cast session is connected or connecting. onStart then skips rebuilding the
     * local player so it does not disturb casting.
     */
    private var playerSwitched = false

    private var downloader: DownloadTracker? = null

    private val videoFilesAdapter: VideoFileAdapter by lazy { VideoFileAdapter() }

    /**
     * DownloadHost context. It is also the context used for getSystemService in onCreate, and it
     * is the application context, not the activity.
     */
    override fun getContext(): Context =
        applicationContext

    private val playerListener = object : Player.Listener {

        // Saves the position, picks a message from the error type, and shows the reload button so
        // action 3 can rebuild the player at that position.
        override fun onPlayerError(playbackError: PlaybackException) {
            val error = playbackError as ExoPlaybackException
            playerPosition = if (exoPlayer != null) exoPlayer!!.currentPosition else 0

            var message: String
            when (error.type) {
                ExoPlaybackException.TYPE_UNEXPECTED -> message = resources.getString(R.string.error_player_unexpected)
                ExoPlaybackException.TYPE_SOURCE -> {
                    // A source error counts as a connectivity problem when there is no active
                    // network or it is not connected; otherwise the video is treated as not found.
                    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val networkInfo = connectivityManager.activeNetworkInfo
                    message = if (networkInfo == null || !networkInfo.isConnected) {
                        getString(R.string.error_message_internet_connection)
                    } else {
                        getString(R.string.error_video_not_found)
                    }
                }
                ExoPlaybackException.TYPE_RENDERER -> {
                    message = getString(R.string.error_player_renderer)
                    val cause = error.rendererException
                    if (cause is MediaCodecRenderer.DecoderInitializationException) {
                        // A null codecInfo means no suitable decoder was found. A non-null one
                        // means one was found but failed to start.
                        if (cause.codecInfo == null) {
                            message = if (cause.cause is MediaCodecUtil.DecoderQueryException) {
                                getString(R.string.error_querying_decoders)
                            } else if (cause.secureDecoderRequired) {
                                getString(R.string.error_no_secure_decoder)
                            } else {
                                getString(R.string.error_no_decoder)
                            }
                        } else {
                            message = getString(R.string.error_instantiating_decoder)
                        }
                    }
                }
                else -> message = ""
            }
            Toast.makeText(this@VideoActivity, message, Toast.LENGTH_LONG).show()

            // The reload handler (action 3) hides this button again after rebuilding the player.
            findViewById<ImageButton>(R.id.reloadButton).visibility = View.VISIBLE
        }

        // The progress bar is hidden first and shown again only in STATE_BUFFERING, so every other
        // state clears it.
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            val progressBar = findViewById<ProgressBar>(R.id.videoProgressBar)
            progressBar.visibility = View.GONE

            when (playbackState) {
                Player.STATE_BUFFERING -> progressBar.visibility = View.VISIBLE
                Player.STATE_ENDED -> {
                    // Log the session once 15 minutes were watched or the video is at most 15 minutes long
                    if (PlaybackState.positionMs >= 900000L
                            || (PlaybackState.pendingSeekMs >= 0L && PlaybackState.pendingSeekMs <= 900000L)) {
                        // STATE_ENDED and onStop can both reach this. isPlaying keeps the log
                        // task to a single run until onDestroy resets it. A speedIndex of zero or
                        // below is never logged.
                        if (!PlaybackState.isPlaying && PlaybackState.speedIndex > 0) {
                            // The argument is PlaybackState.speedIndex, which onCreate sets from
                            // videoParams.sessionId.
                            LiveSessionLogTask(applicationContext).execute(*arrayOf(PlaybackState.speedIndex))
                            PlaybackState.isPlaying = true
                        }
                    }
                }
                Player.STATE_READY -> {
                    // A value of -1 here fails the pendingSeekMs >= 0 test, so the short video rule
                    // cannot fire without a known duration.
                    PlaybackState.pendingSeekMs = if (exoPlayer != null) exoPlayer!!.duration else -1L
                    // durationMs marks the start of a playing stretch, and 0 means nothing is
                    // being timed. When play stops, the elapsed time is added once and the mark is
                    // cleared, so onStop cannot add it again.
                    if (playWhenReady)
                        PlaybackState.durationMs = System.currentTimeMillis()
                    else if (PlaybackState.durationMs != 0L) {
                        // Example: playback started at 1,000,000 ms and paused at 1,060,000 ms
                        // adds 60,000 ms to positionMs.
                        PlaybackState.positionMs += System.currentTimeMillis() - PlaybackState.durationMs
                        PlaybackState.durationMs = 0L
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Order matters here. The layout is set before any findViewById, VideoParams is read before
     * anything that uses it, and the Cast listener is registered only when a CastContext was
     * obtained.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video)
        // The extra set by start must be present; without it the cast to VideoParams fails.
        videoParams = intent.getParcelableExtra<Parcelable>("com.selmetec.itacademy_extra_video_params") as VideoParams
        // On first creation the bundle is null and playerPosition keeps 0. After recreation it
        // takes the value written by onSaveInstanceState.
        playerPosition = savedInstanceState?.getLong("state_video_player_position", playerPosition)
                ?: playerPosition

        // Cast is set up only when Play services report SUCCESS. Otherwise castContext stays null,
        // the listener below is built but never registered, and playUrl creates no CastPlayer.
        val resId = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
        //Cast
        if (resId == ConnectionResult.SUCCESS) {
            CastButtonFactory.setUpMediaRouteButton(applicationContext, findViewById(R.id.mediaRouteButton))
            castContext = CastContext.getSharedInstance(this)
            if (castContext != null && castContext!!.castState != CastState.NO_DEVICES_AVAILABLE) {
                findViewById<MediaRouteButton>(R.id.mediaRouteButton).visibility = View.VISIBLE
            }
        }
        // Switches the PlayerView between the two players. While connected or connecting, the
        // local player pauses and the controller stays shown (a timeout of -1 and no hide on
        // touch). For any other state, the local player resumes, or the reload button appears if
        // onStop already released it.
        castStateListener = CastStateListener { state ->
            findViewById<MediaRouteButton>(R.id.mediaRouteButton).visibility =
                    if (state == CastState.NO_DEVICES_AVAILABLE) View.GONE else View.VISIBLE
            if (state == CastState.CONNECTED || state == CastState.CONNECTING) {
                if (exoPlayer != null) exoPlayer!!.playWhenReady = false
                findViewById<PlayerView>(R.id.simpleExoPlayerView).setPlayer(castPlayer)
                findViewById<PlayerView>(R.id.simpleExoPlayerView).controllerShowTimeoutMs = -1
                findViewById<PlayerView>(R.id.simpleExoPlayerView).controllerHideOnTouch = false
                playerSwitched = true
            } else {
                playerSwitched = false
                findViewById<PlayerView>(R.id.simpleExoPlayerView).controllerShowTimeoutMs = PlayerControlView.DEFAULT_SHOW_TIMEOUT_MS
                findViewById<PlayerView>(R.id.simpleExoPlayerView).controllerHideOnTouch = true
                if (exoPlayer == null)
                    findViewById<ImageButton>(R.id.reloadButton).visibility = View.VISIBLE
                else {
                    exoPlayer!!.playWhenReady = true
                    findViewById<PlayerView>(R.id.simpleExoPlayerView).setPlayer(exoPlayer)
                }
            }
        }
        castContext?.addCastStateListener(castStateListener!!)

        ThemeHelper.applyTheme()

        // Here context is getContext() above, so DownloadManager is taken from the application
        // context.
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        downloader = DownloadTracker(downloadManager, this)

        callerActivityName = intent.getStringExtra("com.selmetec.itacademy_extra_caller_activity_name") ?: ""
        globalTimerEnabled = intent.getBooleanExtra("com.selmetec.itacademy_extra_global_timer", false)

        // sessionId is stored as speedIndex. Only values above 0 are logged by LiveSessionLogTask.
        PlaybackState.speedIndex = videoParams.sessionId

        // Together with the controller listener below, this keeps the system bars and the player
        // controls in step. Showing the bars shows the controls, and hiding the controls switches
        // to immersive fullscreen.
        findViewById<PlayerView>(R.id.simpleExoPlayerView)
                .setOnSystemUiVisibilityChangeListener { visibility ->
                    if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                        findViewById<PlayerView>(R.id.simpleExoPlayerView).showController()
                    }
                }
        findViewById<PlayerView>(R.id.simpleExoPlayerView).setControllerVisibilityListener { visibility ->
            if (visibility == View.GONE) window.decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_IMMERSIVE)
        }

        // The download button is always hidden on this screen; files are reached through the files
        // list instead.
        findViewById<ImageButton>(R.id.downloadButton).visibility = View.GONE

        // With fewer than two URIs the arrows are invisible but still take up layout space. The
        // prev arrow starts disabled because the index starts at 0.
        val navigationVisibility = if (videoParams.uris.size < 2) View.INVISIBLE else View.VISIBLE
        findViewById<ImageButton>(R.id.prevVideoButton).visibility = navigationVisibility
        findViewById<ImageButton>(R.id.nextVideoButton).visibility = navigationVisibility
        findViewById<ImageButton>(R.id.prevVideoButton).isEnabled = false

        // Action codes: 1 prev, 2 next, 3 reload, 4 fill, 5 fit, 6 toggle the files list. Code 0,
        // set further down, opens the speed list.
        findViewById<ImageButton>(R.id.prevVideoButton).setOnClickListener(ControlClickListener(this, 1))
        findViewById<ImageButton>(R.id.nextVideoButton).setOnClickListener(ControlClickListener(this, 2))
        findViewById<ImageButton>(R.id.reloadButton).setOnClickListener(ControlClickListener(this, 3))
        findViewById<ImageButton>(R.id.ratioFillButton).setOnClickListener(ControlClickListener(this, 4))
        findViewById<ImageButton>(R.id.ratioFitButton).setOnClickListener(ControlClickListener(this, 5))
        findViewById<ImageButton>(R.id.filesButton).setOnClickListener(ControlClickListener(this, 6))

        findViewById<TextView>(R.id.videoNameTextView).text = videoParams.videoName

        findViewById<ListView>(R.id.filesListView).adapter = videoFilesAdapter
        findViewById<ListView>(R.id.filesListView)
                .onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            val videoFile = videoFilesAdapter.videoFiles[position]
            // This is the same dir and name that the DownloadManager request below writes to, so a
            // finished download is opened directly on the next tap.
            val targetFile = File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), videoFile.name)
            if (targetFile.exists()) {
                openFileExternally(this@VideoActivity, targetFile)
            } else if (videoFile.path.contains("onlineservice")) {
                val args = Bundle(2)
                args.putString(DownloadVideoFileLoader.FILE_URL_ARG, videoFile.path)
                args.putString(DownloadVideoFileLoader.FILE_NAME_ARG, videoFile.name)
                // restartLoader, unlike initLoader, starts a new download even if loader 1 already
                // exists from an earlier tap.
                LoaderManager.getInstance(this@VideoActivity).restartLoader(1,
                        args, DownloadLoaderCallbacks())
            } else {
                // A tap on any row while a DownloadManager download runs cancels that download
                // instead of starting another.
                if (downloader != null && downloader!!.isDownloading) {
                    downloader!!.cancel()
                } else {
                    val request = android.app.DownloadManager.Request(Uri.parse(videoFile.path))
                            .setDestinationInExternalFilesDir(this@VideoActivity,
                                    Environment.DIRECTORY_DOWNLOADS, videoFile.name)
                            .addRequestHeader("Authorizationlkt",
                                    "YOUR_AUTHORIZATION_TOKEN")
                            .setTitle(videoFile.name)
                            .setVisibleInDownloadsUi(true)
                    request.allowScanningByMediaScanner()
                    if (downloader != null) downloader!!.startDownload(request)
                }
            }
        }

        // Selecting a speed applies it to the local player and closes the list; action 0 opens the
        // list again.
        val playbackSpeedAdapter = PlaybackSpeedAdapter()
        findViewById<ListView>(R.id.playbackSpeedListView).adapter = playbackSpeedAdapter
        findViewById<ListView>(R.id.playbackSpeedListView)
                .onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            val selectedItem = playbackSpeedAdapter.playbackSpeeds[position]
            if (exoPlayer != null) exoPlayer!!.setPlaybackParameters(selectedItem)

            // Example: a speed of 1.5 shows as "1.50x". Locale.US keeps the decimal point
            // regardless of the device locale.
            findViewById<TextView>(R.id.playbackSpeedTextView).text = String.format(Locale.US, "%.2fx", selectedItem.speed)
            findViewById<ListView>(R.id.playbackSpeedListView).visibility = View.GONE
        }
        findViewById<TextView>(R.id.playbackSpeedTextView).setOnClickListener(ControlClickListener(this, 0))
    }

    /**
     * The local player was already released in onStop. Resetting PlaybackState here clears the
     * single-run guard and the timing counters for the next video screen.
     */
    public override fun onDestroy() {
        if (downloader != null) {
            downloader!!.unregisterReceiver()
        }
        PlaybackState.speedIndex = 0
        PlaybackState.pendingSeekMs = -1L
        PlaybackState.isPlaying = false
        PlaybackState.positionMs = 0L
        PlaybackState.durationMs = 0L
        if (castPlayer != null) {
            castPlayer!!.release()
        }
        if (castStateListener != null) castContext?.removeCastStateListener(castStateListener!!)
        super.onDestroy()
    }

    /**
     * Rebuilds the local player unless casting is active. The old CastPlayer is released first
     * because playUrl creates a new one.
     */
    override fun onStart() {
        super.onStart()
        if (!playerSwitched) {
            if (castPlayer != null) castPlayer!!.release()
            playUrl(videoParams.uris[multipleVideosPosition])
        }
    }

    override fun onStop() {
        if (globalTimerEnabled) {
            // Example: positionMs 125,400 and countedPositionMs 60,000 give 125 − 60 = 65 seconds.
            // This runs before the open stretch below is closed, so that stretch is credited at a
            // later onStop.
            SessionManager.watchedSeconds += (PlaybackState.positionMs / 1000 - countedPositionMs / 1000).toInt()
            countedPositionMs = PlaybackState.positionMs
        }
        // Closes any open stretch the same way the STATE_READY branch does, since the player is
        // about to be released mid-play.
        if (PlaybackState.durationMs != 0L) {
            PlaybackState.positionMs += System.currentTimeMillis() - PlaybackState.durationMs
            PlaybackState.durationMs = 0L
        }
        // Log the session once 15 minutes were watched or the video is at most 15 minutes long
        if (PlaybackState.positionMs >= 900000L
                || (PlaybackState.pendingSeekMs >= 0L && PlaybackState.pendingSeekMs <= 900000L)) {
            if (!PlaybackState.isPlaying && PlaybackState.speedIndex > 0) {
                LiveSessionLogTask(applicationContext).execute(*arrayOf(PlaybackState.speedIndex))
                PlaybackState.isPlaying = true
            }
        }
        // Called after the counters are updated. releasePlayer removes the listener, so releasing
        // the player triggers no further state callbacks here.
        releasePlayer()
        super.onStop()
    }

    /**
     * Captures the position before onStop releases the player, so both the saved state and the
     * next onStart resume at that point.
     */
    override fun onPause() {
        playerPosition = if (exoPlayer != null) exoPlayer!!.currentPosition else 0
        super.onPause()
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("state_video_player_position", playerPosition)
    }

    /**
     * Opens a URI that arrives ready-made, so unlike openFileExternally no FileProvider lookup is
     * done here.
     */
    override fun onFileReady(uri: Uri, mimeType: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, mimeType)
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this@VideoActivity, R.string.error_message_no_app,
                    Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * For notificationId 3, the screen closes only when the caller name equals
     * LiveClassSessionsActivity.TAG. All other ids go to the base handling.
     */
    override fun routeNotification(intent: Intent) {
        val notificationId = intent.getIntExtra("notificationId", 0)
        if (notificationId == 3) {
            if (callerActivityName == LiveClassSessionsActivity.TAG) onBackPressed()
        } else {
            super.routeNotification(intent)
        }
    }

    /**
     * A single listener class serves every control, with the action code choosing the branch. As a
     * nested class it can reach the host's private fields and methods.
     */
    private class ControlClickListener(private val host: VideoActivity, private val action: Int) : View.OnClickListener {
        override fun onClick(view: View) {
            when (action) {
                1 -> {
                    // The prev button disables itself at index 0, so the index cannot go below 0.
                    // Moving back always makes next available again.
                    host.multipleVideosPosition--
                    host.findViewById<ImageButton>(R.id.nextVideoButton).isEnabled = true
                    if (host.multipleVideosPosition == 0) {
                        view.isEnabled = false
                    }
                    // A newly selected video starts from the beginning. Both players are released
                    // before playUrl builds new ones.
                    host.playerPosition = 0
                    host.releasePlayer()
                    if (host.castPlayer != null) host.castPlayer!!.release()
                    host.playUrl(host.videoParams.uris[host.multipleVideosPosition])
                }
                2 -> {
                    host.multipleVideosPosition++
                    host.findViewById<ImageButton>(R.id.prevVideoButton).isEnabled = true
                    // Example: with 3 URIs, the next button disables when the index reaches 2.
                    if (host.multipleVideosPosition == host.videoParams.uris.size - 1) {
                        view.isEnabled = false
                    }
                    host.playerPosition = 0
                    host.releasePlayer()
                    if (host.castPlayer != null) host.castPlayer!!.release()
                    host.playUrl(host.videoParams.uris[host.multipleVideosPosition])
                }
                3 -> {
                    host.releasePlayer()
                    if (host.castPlayer != null) host.castPlayer!!.release()
                    host.playUrl(host.videoParams.uris[host.multipleVideosPosition])
                    // Hidden after the rebuild; onPlayerError shows it again on the next failure.
                    view.visibility = View.GONE
                }
                4 -> {
                    // The fill and fit buttons swap, so only the one for the mode not in use is
                    // visible.
                    view.visibility = View.GONE
                    host.findViewById<PlayerView>(R.id.simpleExoPlayerView)
                            .resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
                    host.findViewById<ImageButton>(R.id.ratioFitButton).visibility = View.VISIBLE
                }
                5 -> {
                    view.visibility = View.GONE
                    host.findViewById<PlayerView>(R.id.simpleExoPlayerView)
                            .resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                    host.findViewById<ImageButton>(R.id.ratioFillButton).visibility = View.VISIBLE
                }
                6 -> {
                    val filesListView = host.findViewById<ListView>(R.id.filesListView)
                    host.findViewById<ListView>(R.id.filesListView).visibility =
                            if (filesListView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                }
                0 -> host.findViewById<ListView>(R.id.playbackSpeedListView).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Starts the files-list loader when there is a stream name, builds a CastPlayer for the
     * current URI when Cast is set up, then creates, seeks and prepares a new ExoPlayer. The media
     * source is built from url, while the Cast item uses uris[multipleVideosPosition].
     */
    private fun playUrl(url: String) {
        if (videoParams.streamName.length != 0) {
            val args = Bundle()
            val streamName: String
            // Example: "abc:wxyz/def" has '/' at index 8, idx1 = 3 and idx2 = 8, a difference of
            // 5, so removeRange(4, 9) gives "abc:def".
            if (videoParams.streamName.length > 8 && videoParams.streamName[8] == '/') {
                val idx1 = videoParams.streamName.indexOf(':')
                val idx2 = videoParams.streamName.indexOf('/')
                // Drop the four characters after ':' together with the following '/'
                if (idx2 - idx1 == 5) {
                    streamName = videoParams.streamName.removeRange(idx1 + 1, idx2 + 1).toString()
                } else {
                    streamName = videoParams.streamName
                }
            } else {
                streamName = videoParams.streamName
            }
            args.putString(STREAM_NAME_ARG, streamName)
            // initLoader keeps an existing loader with this id, so arguments from later calls are
            // ignored while that loader exists.
            LoaderManager.getInstance(this).initLoader(DEFAULT_LOADER_ID, args,
                    FilesLoaderCallbacks())
        }

        val dataSourceFactory = DefaultDataSourceFactory(
                this,
                Util.getUserAgent(this, getString(R.string.app_name))
        )

        val movieMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
        movieMetadata.putString(MediaMetadata.KEY_TITLE, videoParams.videoName)
        val streamUrl = videoParams.uris[multipleVideosPosition]

        // The Cast item is always declared as an HLS playlist and a buffered stream, with the
        // video name as its title.
        val mediaInfo = MediaInfo.Builder(streamUrl)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType("application/x-mpegURL")
                .setMetadata(movieMetadata)
                .build()
        val request = MediaQueueItem.Builder(mediaInfo).build()

        // Each call builds a new CastPlayer that shares playerListener. VideoCastHandler receives
        // the queue with the single item.
        if (castContext != null) {
            castPlayer = CastPlayer(castContext!!)
            castPlayer!!.addListener(playerListener)
            castPlayer!!.setSessionAvailabilityListener(VideoCastHandler(this, arrayOf(request)))
        }

        // Ensures only one local ExoPlayer exists before the new one is created.
        releasePlayer()
        exoPlayer = DateFormatter.createPlayer(this, DefaultTrackSelector(this))
        exoPlayer!!.addListener(playerListener)
        // Seeking before prepare works because prepare below passes resetPosition = false, which
        // keeps this position.
        exoPlayer!!.seekTo(playerPosition)
        exoPlayer!!.playWhenReady = true

        val mediaSource: MediaSource
        // Any URL containing ".m3u8" is treated as HLS, so "…/index.m3u8?t=1" goes to
        // HlsMediaSource; all other URLs are played as progressive media.
        if (url.contains(".m3u8")) {
            mediaSource = HlsMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(url))
        } else {
            mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(url))
        }

        exoPlayer!!.prepare(mediaSource, false, true)

        findViewById<PlayerView>(R.id.simpleExoPlayerView).player = exoPlayer
    }

    /**
     * The listener is removed before release so that releasing triggers no callbacks. The field is
     * set to null even when it already was, so repeated calls do nothing.
     */
    private fun releasePlayer() {
        if (exoPlayer != null) {
            exoPlayer!!.removeListener(playerListener)
            exoPlayer!!.release()
        }
        exoPlayer = null
    }

    private inner class FilesLoaderCallbacks : ResultLoader.ResultCallback<ArrayList<VideoFile>>() {

        override fun onCreateLoader(i: Int, args: Bundle?): Loader<Response<ApiResult<ArrayList<VideoFile>>>> {
            // args is never null here, because playUrl starts this loader only with a bundle
            // holding STREAM_NAME_ARG.
            return VideoFilesRequest(this@VideoActivity, args!!.getString(STREAM_NAME_ARG)!!)
        }

        override fun onSuccess(result: ArrayList<VideoFile>) {
            // An empty result leaves the files button hidden. A non-empty result fills the
            // adapter once.
            if (!result.isEmpty() && videoFilesAdapter.count == 0) {
                videoFilesAdapter.addAll(result)
                findViewById<ImageButton>(R.id.filesButton).visibility = View.VISIBLE
            }
        }

        /**
         * On a failed request the files button stays hidden, so the list cannot be opened.
         */
        override fun showError(message: String?) {
            findViewById<ImageButton>(R.id.filesButton).visibility = View.GONE
        }
    }

    /**
     * Shows an indeterminate progress notification while DownloadVideoFileLoader runs, then
     * removes it and opens the result.
     */
    private inner class DownloadLoaderCallbacks : LoaderManager.LoaderCallbacks<File> {

        override fun onCreateLoader(id: Int, args: Bundle?): Loader<File> {
            val url = args!!.getString(DownloadVideoFileLoader.FILE_URL_ARG)!!
            val filename = args.getString(DownloadVideoFileLoader.FILE_NAME_ARG)!!
            val builder = NotificationCompat.Builder(this@VideoActivity,
                    getString(R.string.notification_channel_id))
            builder.setContentTitle(filename)
            builder.setAutoCancel(true)
            builder.setProgress(0, 0, true)
            // Devices from LOLLIPOP onward use the download icon; older versions use the launcher
            // icon.
            builder.setSmallIcon(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                R.drawable.ic_file_download_white_24dp
            else
                R.mipmap.ic_launcher)
            // The same fixed id is passed to cancel in onLoadFinished, which removes this
            // notification.
            NotificationManagerCompat.from(this@VideoActivity)
                    .notify(203470, builder.build())
            return DownloadVideoFileLoader(this@VideoActivity, url, filename)
        }

        /**
         * The notification is removed in every case. Only a non-null file is opened, and only then
         * is the loader destroyed.
         */
        override fun onLoadFinished(loader: Loader<File>, data: File?) {
            NotificationManagerCompat.from(this@VideoActivity).cancel(203470)
            if (data != null) {
                openFileExternally(this@VideoActivity, data)
                LoaderManager.getInstance(this@VideoActivity).destroyLoader(loader.id)
            }
        }

        /**
         * Nothing to clear, because no reference to the loader's data is kept.
         */
        override fun onLoaderReset(loader: Loader<File>) {
        }

    }
}
