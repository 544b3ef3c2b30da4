package com.selmetec.dls.features.sylezo;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.api.DateFormatter;
import app.listeners.DlsBaseActivity;
import app.sylezo.SyleZoStreamController;
import app.sylezo.SyleZoViewModel;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.selmetec.itacademy.R;

/**
 * EDU TV: plays the school's live channel from the stream host that the load balancer picks, and
 * hands the channel to the Cast receiver once a Cast session is available.
 */
public class SyleZoActivity extends DlsBaseActivity {
    /** The live channel's HLS playlist on each stream host. */
    public static final String STREAM_PATH = "/live/edutv/playlist.m3u8";

    /**
     * Created at most once, on the first playStream with Play services available; it survives
     * later host changes and is released only in onDestroy.
     */
    public CastPlayer castPlayer;
    /**
     * Replaced on each playStream; null after releasePlayer.
     */
    public SimpleExoPlayer player;
    public PlayerView playerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sylezo);
        playerView = findViewById(R.id.sylezoPlayerView);
        SyleZoViewModel viewModel = new ViewModelProvider(this).get(SyleZoViewModel.class);
        viewModel.loadSyleZoIp().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String streamHost) {
                // Each emitted host restarts playback, so a changed host switches streams.
                playStream(streamHost);
            }
        });
    }

    public final void playStream(String streamHost) {
        String url = "https://" + streamHost + STREAM_PATH;
        // The old player is released first, so two players never run at once when the host
        // changes.
        releasePlayer();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, getString(R.string.app_name)));
        player = DateFormatter.createPlayer(this, new DefaultTrackSelector(this));
        // The two true arguments reset position and state, so a new host starts fresh and does not
        // resume the old player's position.
        player.prepare(new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(url)), true, true);
        player.setPlayWhenReady(true);
        playerView.setPlayer(player);
        // Casting is offered only with Play services, as on the other video screens.
        if (castPlayer == null && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            castPlayer = new CastPlayer(CastContext.getSharedInstance(this));
        }
        if (castPlayer != null) {
            MediaInfo mediaInfo = new MediaInfo.Builder(url).setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                    .setContentType("application/x-mpegURL").build();
            // Each call replaces the listener, so the Cast queue item always holds the latest URL.
            castPlayer.setSessionAvailabilityListener(new SyleZoStreamController(this,
                    new MediaQueueItem.Builder(mediaInfo).setAutoplay(true).build()));
        }
    }

    public final void releasePlayer() {
        if (player != null) {
            // The view is detached before release, so it never holds a released player.
            playerView.setPlayer(null);
            player.release();
            player = null;
        }
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        if (castPlayer != null) {
            castPlayer.release();
            castPlayer = null;
        }
        super.onDestroy();
    }
}
