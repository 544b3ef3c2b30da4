/*
 * Plays one video with ExoPlayer, taken from a course unit, a single progress record or a
 * repository item passed in the arguments. preparePlayer builds the player in onResume, and
 * onPause releases it. Before releasing, onPause saves the window, position and play state so the
 * next preparePlayer resumes there. The fragment is retained across configuration changes, so
 * these fields survive. A listener sums the seconds spent actually playing, and onPause compares
 * that with half the duration to log the lesson as watched and mark a single-video unit completed
 * in the shared VideoCourseViewModel.
 */
package app.videocourse.ui;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.api.BaseFragment;
import app.api.DateFormatter;
import app.model.ProgressRecord;
import app.model.Section;
import app.model.material.Material;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;

import com.selmetec.itacademy.R;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.HashSet;

public class VideoPlayerFragment extends BaseFragment implements com.google.android.exoplayer2.ui.PlayerControlView.VisibilityListener,
        View.OnSystemUiVisibilityChangeListener, View.OnClickListener {

    public static final int DEFAULT_STATE = 0;

    public TextView moduleNameView;
    public TextView unitNameView;
    public ImageButton fullscreenButton;
    public ImageButton subtitleButton;
    public ImageButton reloadButton;
    public PlayerView playerView;

    public Section unit;
    public SimpleExoPlayer player;

    public String title;
    public String contentTitle;
    public ProgressRecord element;
    public Material repositoryElement;
    public ProgressRecord subtitleElement;
    public com.google.android.exoplayer2.upstream.DefaultDataSourceFactory dataSourceFactory;

    public boolean playWhenReady;
    public int resumeWindow;
    public long resumePosition;
    /**
     * Set in onPause or on reload only when the current window is not dynamic; resumePosition then
     * holds the position or the marker that tells preparePlayer to use the window's default
     * position.
     */
    public boolean shouldResumePosition;

    /**
     * isReadyPlaying and playbackStartTime mark an open playing interval, and playedSeconds
     * accumulates closed intervals in whole seconds.
     */
    public boolean isReadyPlaying = false;
    public int playedSeconds = 0;
    public long playbackStartTime = 0;
    public com.google.android.exoplayer2.Player.Listener playerListener = new com.google.android.exoplayer2.Player.Listener() {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Any change away from ready while playing (state 3) closes the open interval;
            // example: start at 10000 ms and stop at 75500 ms adds 65, since each interval is
            // truncated to whole seconds.
            if (!playWhenReady || playbackState != 3) {
                if(isReadyPlaying) {
                    playedSeconds += (int) ((SystemClock.elapsedRealtime() - playbackStartTime) / 1000);
                    isReadyPlaying = false;
                }
            } else {
                // Each entry into ready-while-playing starts a new interval.
                playbackStartTime = SystemClock.elapsedRealtime();
                isReadyPlaying = true;
            }
        }

        @Override
        public void onPlayerError(com.google.android.exoplayer2.PlaybackException error) {
            // On a playback error the reload button appears together with the controls so the
            // media can be rebuilt.
            reloadButton.setVisibility(View.VISIBLE);
            playerView.showController();
        }
    };
    public boolean subtitlesEnabled = false;
    public VideoCourseViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields across activity recreation, so the resume state and
        // played seconds carry over, and this setup runs only on first creation.
        setRetainInstance(true);
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        playedSeconds = 0;

        unit = (Section) getArguments().getSerializable("arg_unit");

        if(unit != null) {
            ProgressRecord tempElement = null;
            // Among items at position 1 the first is taken unless a bookmarked one exists, which
            // wins and ends the search; example: [a(1), b(2), c(1, bookmarked)] picks c, and with
            // no item at position 1 element stays null.
            for (ProgressRecord element : unit.items) {
                if(element.position == 1) {
                    if(tempElement == null) {
                        tempElement = element;
                    }
                    if (element.bookmarked) {
                        tempElement = element;
                        break;
                    }
                }
            }
            this.element = tempElement;

            // the subtitle track is the first item of track type 0
            for (ProgressRecord element : unit.items) {
                if (element.score == 0) {
                    subtitleElement = element;
                    break;
                }
            }

            title = getArguments().getString("arg_module_name");
            contentTitle = unit.name;
        } else {
            // Without a unit, the arguments must hold either a progress record or a repository
            // item; the repository branch reads the item's name directly.
            if ((element = (ProgressRecord)
                    getArguments().getSerializable("arg_element")) != null) {
                title = getString(R.string.video_course_element);
                contentTitle = element.title;
            } else {
                repositoryElement = getArguments()
                        .getParcelable("arg_repository_element");
                title = getString(R.string.video_course_repository);
                contentTitle = repositoryElement.name;
            }
        }

        // Playback starts automatically the first time; onPause later stores the player's own
        // flag, so a video paused by the user stays paused on resume.
        playWhenReady = true;

        // The same factory serves the video source, the subtitle source and every reload.
        dataSourceFactory = new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(
                getContext(), com.google.android.exoplayer2.util.Util.getUserAgent(getContext(),
                getString(R.string.app_name)));
    }

    public final void preparePlayer() {
        // Called only when no player is held: from onResume after onPause released it, or from
        // reload when player is null.
        player = DateFormatter.createPlayer(getContext(), new com.google.android.exoplayer2.trackselection.DefaultTrackSelector(getContext()));

        if (shouldResumePosition) {
            // This marker is what onPause stores for a non-seekable window; then only the window
            // is restored, at its default position.
            if(resumePosition == -9223372036854775807L) {
                player.seekToDefaultPosition(resumeWindow);
            } else
                player.seekTo(resumeWindow, resumePosition);
        }

        player.setPlayWhenReady(playWhenReady);

        // A unit or single record plays its note as the URI; otherwise the repository item's path
        // is used.
        String path = element != null ? element.note : repositoryElement.path;

        // The progressive source checks whether to keep loading every 1048576 bytes (1 MiB) read.
        com.google.android.exoplayer2.source.MediaSource mediaSource = new com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(
                dataSourceFactory, new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory()).setContinueLoadingCheckIntervalBytes(1048576).createMediaSource(com.google.android.exoplayer2.MediaItem.fromUri(Uri.parse(path)));

        if(subtitleElement != null) {
            // Built only when a subtitle item was found: a WebVTT file tagged sr and flagged as
            // the default selection, with a minimum load retry count of 3.
            com.google.android.exoplayer2.source.MediaSource subSource = new com.google.android.exoplayer2.source.SingleSampleMediaSource.Factory(
                    dataSourceFactory).setLoadErrorHandlingPolicy(new com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy(3)).createMediaSource(
                    new com.google.android.exoplayer2.MediaItem.SubtitleConfiguration.Builder(Uri.parse(subtitleElement.note)).setMimeType("text/vtt").setSelectionFlags(1).setLanguage("sr").build(), 50000L);
            // MergingMediaSource plays the video and subtitle sources side by side on one
            // timeline, which makes the subtitle track available to the player.
            mediaSource = new com.google.android.exoplayer2.source.MergingMediaSource(mediaSource, subSource);
        }

        // When resuming, resetPosition is false so the seek made above is kept; otherwise playback
        // starts from the beginning.
        player.prepare(mediaSource, !shouldResumePosition, false);

        // Attached after prepare and removed in onPause before release.
        player.addListener(playerListener);
        playerView.setPlayer(player);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_course_player;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        view.setOnSystemUiVisibilityChangeListener(this);
        playerView = view.findViewById(R.id.video_course_simple_exo_player_view);
        // PlayerEventListener supplies the error text shown in the player view.
        playerView.setErrorMessageProvider(new PlayerEventListener(this));
        playerView.setControllerVisibilityListener(this);
        // subtitlesEnabled survives view recreation in the retained instance, so the subtitle view
        // comes back in its last toggled state.
        playerView.getSubtitleView().setVisibility(subtitlesEnabled ? View.VISIBLE : View.GONE);
        // These controls are looked up inside the player view, so they belong to its controller
        // layout.
        moduleNameView = playerView.findViewById(R.id.player_controls_module_name);
        unitNameView = playerView.findViewById(R.id.player_controls_unit_name);
        fullscreenButton = playerView.findViewById(R.id.player_controls_fullscreen_button);
        fullscreenButton.setOnClickListener(this);
        subtitleButton = playerView.findViewById(R.id.player_controls_subtitle_button);
        subtitleButton.setOnClickListener(this);
        reloadButton = playerView.findViewById(R.id.player_controls_reload_button);
        reloadButton.setOnClickListener(this);

        moduleNameView.setText(title);
        unitNameView.setText(contentTitle);

        viewModel = new ViewModelProvider(getActivity()).get(VideoCourseViewModel.class);
        // The observer is tied to the view's lifecycle, so it stops when the view is destroyed
        // while the retained fragment lives on.
        viewModel.getFullscreen().observe(getViewLifecycleOwner(), new FullscreenIconObserver(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Shown only when onCreate found a subtitle item.
        subtitleButton.setVisibility(subtitleElement != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        preparePlayer();
    }

    @Override
    public void onPause() {
        // Passing playWhenReady false closes any open playing interval, so the last stretch is
        // counted before the check below.
        playerListener.onPlayerStateChanged(false, 4);

        // Half the duration in seconds: a 600000 ms video gives 300, which the accumulated played
        // seconds must reach.
        int playedSeconds = (int) (player.getDuration() / 2_000);
        // Applies only to unit playback whose selected element is not yet completed.
        if(unit != null && element != null && !element.completed
                && playedSeconds > 0 && playedSeconds <= this.playedSeconds) {

            // A unit whose hasItems returns false is marked completed only when exactly one of its
            // items sits at position 1.
            if(!unit.hasItems()) {
                int elementsSize = 0;
                for (ProgressRecord element : unit.items) {
                    if(element.position == 1)
                        elementsSize++;
                }
                if(elementsSize == 1) {
                    HashSet<Integer> ids = viewModel.getCompletedModuleIds().getValue();
                    ids.add(unit.id);
                    // The same set is set back so LiveData notifies its observers, among them the
                    // unit list's observer.
                    viewModel.getCompletedModuleIds().setValue(ids);
                }
            }

            // Runs in the background whenever the threshold is met at pause while the element is
            // still not completed.
            new LogWatchedVideoTask(getContext()).execute(element.lessonId);
        }

        if (player != null) {
            // Saved so the next preparePlayer restores the play or pause state.
            playWhenReady = player.getPlayWhenReady();

            // save position
            shouldResumePosition = false;
            Timeline timeline = player.getCurrentTimeline();
            if (timeline != null) {
                // The current window index is stored in resumeWindow while its window is fetched.
                Timeline.Window window = timeline.getWindow(resumeWindow = player.getCurrentWindowIndex(), new Timeline.Window());
                // A dynamic window is not resumed; a non-seekable one stores the marker, so
                // preparePlayer seeks to its default position.
                if (!window.isDynamic) {
                    shouldResumePosition = true;
                    resumePosition = window.isSeekable ? player.getCurrentPosition() : -9223372036854775807L;
                }
            }

            //release
            player.removeListener(playerListener);
            // Releasing here and rebuilding in onResume means no player is held while the fragment
            // is paused; super.onPause runs last.
            player.release();
            player = null;
            playerView.setPlayer(null);
        }
        super.onPause();
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // When the system bars reappear, the player controls are shown too.
        if(visibility == View.SYSTEM_UI_FLAG_VISIBLE)
            playerView.showController();
    }

    @Override
    public void onVisibilityChange(int visibility) {
        if(visibility == View.GONE) {
            // Fullscreen starts as false in the view model, so the unboxing below always has a
            // value.
            Boolean fullscreen = viewModel.getFullscreen().getValue();
            if(fullscreen) {
                View decorView = getActivity().getWindow().getDecorView();
                // In fullscreen, hiding the controls also hides the navigation and status bars;
                // the bars return on an edge swipe, which triggers onSystemUiVisibilityChange and
                // shows the controls again.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.player_controls_reload_button:
                // Without a player, a fresh one is built from the saved resume state.
                if(player == null)
                    preparePlayer();
                else {
                    // save position
                    shouldResumePosition = false;
                    Timeline timeline = player.getCurrentTimeline();
                    if (timeline != null) {
                        Timeline.Window window = timeline.getWindow(resumeWindow = player.getCurrentWindowIndex(), new Timeline.Window());
                        if (!window.isDynamic) {
                            shouldResumePosition = true;
                            resumePosition = window.isSeekable ? player.getCurrentPosition() : -9223372036854775807L;
                        }
                    }

                    // same media setup as in preparePlayer()
                    player.setPlayWhenReady(playWhenReady);

                    String path = element != null ? element.note : repositoryElement.path;

                    com.google.android.exoplayer2.source.MediaSource mediaSource = new com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(
                            dataSourceFactory, new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory()).setContinueLoadingCheckIntervalBytes(1048576).createMediaSource(com.google.android.exoplayer2.MediaItem.fromUri(Uri.parse(path)));
                    if(subtitleElement != null) {
                        com.google.android.exoplayer2.source.MediaSource subSource = new com.google.android.exoplayer2.source.SingleSampleMediaSource.Factory(
                                dataSourceFactory).setLoadErrorHandlingPolicy(new com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy(3)).createMediaSource(
                                new com.google.android.exoplayer2.MediaItem.SubtitleConfiguration.Builder(Uri.parse(subtitleElement.note)).setMimeType("text/vtt").setSelectionFlags(1).setLanguage("sr").build(), 50000L);
                        mediaSource = new com.google.android.exoplayer2.source.MergingMediaSource(mediaSource, subSource);
                    }
                    // resetPosition false keeps the player at its current position in the rebuilt
                    // media; the values saved above are not applied here.
                    player.prepare(mediaSource, false, false);
                }

                // Hidden after each reload attempt; another playback error shows it again.
                reloadButton.setVisibility(View.GONE);
                break;
            case R.id.player_controls_subtitle_button:
                subtitlesEnabled = !subtitlesEnabled;
                // Retrieve the drawable and its mutable state:
                Drawable subtitleDrawable = subtitleButton.getDrawable().mutate();

                // Wrapping lets DrawableCompat tint it across API levels, and the earlier mutate
                // keeps the tint from reaching other users of the same icon.
                subtitleDrawable = androidx.core.graphics.drawable.DrawableCompat.wrap(subtitleDrawable);
                // Now set the tint for the wrapper drawable, rather than the its original child:
                if (subtitlesEnabled) {
                    androidx.core.graphics.drawable.DrawableCompat.setTint(subtitleDrawable, androidx.core.content.ContextCompat.getColor(getContext(),
                                    R.color.dls_primary));
                    playerView.getSubtitleView()
                            .setVisibility(View.VISIBLE);
                } else {
                    androidx.core.graphics.drawable.DrawableCompat.setTint(subtitleDrawable, androidx.core.content.ContextCompat.getColor(getContext(),
                                    R.color.total_white));
                    playerView.getSubtitleView()
                            .setVisibility(View.GONE);
                }
                subtitleButton.setImageDrawable(subtitleDrawable);
                break;
            case R.id.player_controls_fullscreen_button:
                // Only the shared value is flipped; the observer registered in onViewCreated and
                // onVisibilityChange react to it.
                viewModel.getFullscreen().setValue(!viewModel.getFullscreen().getValue());
                break;
        }
    }
}
