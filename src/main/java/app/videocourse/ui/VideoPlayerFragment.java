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

import b.d.a.b.d0;
import b.d.a.b.e0;

import com.selmetec.itacademy.R;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.HashSet;

/**
 * Plays one source, picked in onCreate in this order: a unit's chosen item, a single element, or a
 * repository material. The player is built in onResume and released in onPause, with the position
 * saved in between.
 */
public class VideoPlayerFragment extends BaseFragment implements b.d.a.b.s0.b_2.d,
        View.OnSystemUiVisibilityChangeListener, View.OnClickListener {

    public static final int DEFAULT_STATE = 0;

    public TextView moduleNameView;
    public TextView unitNameView;
    public ImageButton fullscreenButton;
    public ImageButton subtitleButton;
    public ImageButton reloadButton;
    public PlayerView playerView;

    public Section unit;
    public d0 player;

    public String title;
    public String contentTitle;
    public ProgressRecord element;
    public Material repositoryElement;
    public ProgressRecord subtitleElement;
    public b.d.a.b.t0.m_2 dataSourceFactory;

    public boolean playWhenReady;
    public int resumeWindow;
    public long resumePosition;
    public boolean shouldResumePosition;

    /**
     * Watched-time bookkeeping: isReadyPlaying marks an open interval, and playedSeconds sums the
     * whole seconds of closed ones.
     */
    public boolean isReadyPlaying = false;
    public int playedSeconds = 0;
    public long playbackStartTime = 0;
    public b.d.a.b.y.a playerListener = new b.d.a.b.y.a() {

        @Override
        public void b(boolean playWhenReady, int playbackState) {
            // Only the pair (true, 3) opens an interval. Any other call closes an open one.
            // Example: open at 10000 ms, close at 17900 ms adds 7. A second close adds nothing
            // because the flag is already cleared.
            if (!playWhenReady || playbackState != 3) {
                if(isReadyPlaying) {
                    playedSeconds += (int) ((SystemClock.elapsedRealtime() - playbackStartTime) / 1000);
                    isReadyPlaying = false;
                }
            } else {
                playbackStartTime = SystemClock.elapsedRealtime();
                isReadyPlaying = true;
            }
        }

        @Override
        public void n(b.d.a.b.h_2 error) {
            // onClick hides the reload button again after a reload.
            reloadButton.setVisibility(View.VISIBLE);
            playerView.i();
        }
    };
    public boolean subtitlesEnabled = false;
    public VideoCourseViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps resume state and subtitlesEnabled across configuration
        // changes. onCreate, and with it the reset of playedSeconds, is not repeated on
        // recreation.
        setRetainInstance(true);
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        playedSeconds = 0;

        unit = (Section) getArguments().getSerializable("arg_unit");

        if(unit != null) {
            ProgressRecord tempElement = null;
            // Among items at position 1, the first bookmarked one wins, otherwise the first one.
            // Example: [pos 1, pos 1 bookmarked] picks the second.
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
                if (element.trackType == 0) {
                    subtitleElement = element;
                    break;
                }
            }

            title = getArguments().getString("arg_module_name");
            contentTitle = unit.title;
        } else {
            // The assignment sits inside the condition. If "arg_element" is absent,
            // "arg_repository_element" must be present.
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

        // The first prepare always autoplays. onPause later keeps the real play state.
        playWhenReady = true;

        dataSourceFactory = new b.d.a.b.t0.m_2(
                getContext(), b.d.a.b.u0.y.p(getContext(),
                getString(R.string.app_name)));
    }

    public final void preparePlayer() {
        player = DateFormatter.createPlayer(getContext(), new b.d.a.b.r0.b_2());

        // This is false on the first prepare. onPause or a reload sets it only when the saved
        // window allowed it.
        if (shouldResumePosition) {
            // The save step stores this sentinel when it has no position to keep. In that case
            // only the window index is restored.
            if(resumePosition == -9223372036854775807L) {
                player.j.L();
                player.b_4.j(resumeWindow);
            } else
                player.l(resumeWindow, resumePosition);
        }

        player.b_4.g(playWhenReady);

        // element takes precedence over repositoryElement, and one of them must be non-null.
        String path = element != null ? element.note : repositoryElement.path;

        b.d.a.b.p0.a mediaSource = new b.d.a.b.p0.j_2(Uri.parse(path),
                dataSourceFactory, new b.d.a.b.k0.c(), -1, null, 1048576, null, null);

        // When a subtitle item exists, it is merged with the video as a WebVTT ("text/vtt") source
        // using the same data source factory.
        if(subtitleElement != null) {
            b.d.a.b.p0.v subSource = new b.d.a.b.p0.v(Uri.parse(subtitleElement.note),
                    dataSourceFactory,
                    b.d.a.b.o.m(
                            null,
                            "text/vtt",
                            1,
                            "sr"
                    ),
                    50000L, 3, false, null, null);
            mediaSource = new b.d.a.b.p0.o(mediaSource, subSource);
        }

        player.b(mediaSource, true, true);

        // The listener is removed in onPause before release, so no callbacks arrive for a released
        // player.
        player.b_4.v(playerListener);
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
        playerView.setErrorMessageProvider(new PlayerEventListener(this));
        playerView.setControllerVisibilityListener(this);
        // subtitlesEnabled survives on the retained instance, so a recreated view keeps the
        // subtitle choice.
        playerView.getSubtitleView().setVisibility(subtitlesEnabled ? View.VISIBLE : View.GONE);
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
        viewModel.getFullscreen().observe(this, new FullscreenIconObserver(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        // subtitleButton was assigned in onViewCreated. The button is hidden when no subtitle item
        // exists.
        subtitleButton.setVisibility(subtitleElement != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        preparePlayer();
    }

    @Override
    public void onPause() {
        // Passing false closes any open interval, so the time up to the pause counts before the
        // check below.
        playerListener.b(false, 4);

        // This local shadows the field. The watch is logged only for an uncompleted unit element
        // when this value is positive and no more than the accumulated seconds. Example: 120
        // against 150 logs, 120 against 100 does not.
        int playedSeconds = (int) (player.y() / 2_000);
        if(unit != null && element != null && !element.completed
                && playedSeconds > 0 && playedSeconds <= this.playedSeconds) {

            // A unit with exactly one position-1 item has its id added to the shared completed
            // set. setValue with the same set still notifies observers and must run on the main
            // thread.
            if(!unit.hasItems()) {
                int elementsSize = 0;
                for (ProgressRecord element : unit.items) {
                    if(element.position == 1)
                        elementsSize++;
                }
                if(elementsSize == 1) {
                    HashSet<Integer> ids = viewModel.getCompletedModuleIds().getValue();
                    ids.add(unit.id);
                    viewModel.getCompletedModuleIds().setValue(ids);
                }
            }

            new LogWatchedVideoTask(getContext()).execute(element.lessonId);
        }

        if (player != null) {
            // Remembers play or pause for the next preparePlayer.
            playWhenReady = player.o();

            // save position
            shouldResumePosition = false;
            e0 timeline = player.A();
            if (timeline != null) {
                // resumeWindow is assigned inside the call and reused by preparePlayer.
                e0.c window = timeline.l(resumeWindow = player.E(), new e0.c());
                if (!window.c) {
                    shouldResumePosition = true;
                    resumePosition = window.b_4 ? player.H() : -9223372036854775807L;
                }
            }

            //release
            player.b_4.D(playerListener);
            player.a();
            // Clearing the field sends a later reload tap through preparePlayer.
            player = null;
            playerView.setPlayer(null);
        }
        super.onPause();
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if(visibility == View.SYSTEM_UI_FLAG_VISIBLE)
            playerView.i();
    }

    /**
     * This is the controller visibility callback registered in onViewCreated. When the controls
     * hide in fullscreen, the system bars are hidden again. Fullscreen is never null because the
     * view model starts it at false.
     */
    @Override
    public void i(int visibility) {
        if(visibility == View.GONE) {
            Boolean fullscreen = viewModel.getFullscreen().getValue();
            if(fullscreen) {
                View decorView = getActivity().getWindow().getDecorView();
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
                // Without a player a new one is prepared. Otherwise the same instance is reused
                // with the saved position, and the listener stays attached. Unlike preparePlayer,
                // it passes false, false.
                if(player == null)
                    preparePlayer();
                else {
                    // save position
                    shouldResumePosition = false;
                    e0 timeline = player.A();
                    if (timeline != null) {
                        e0.c window = timeline.l(resumeWindow = player.E(), new e0.c());
                        if (!window.c) {
                            shouldResumePosition = true;
                            resumePosition = window.b_4 ? player.H() : -9223372036854775807L;
                        }
                    }

                    // same media setup as in preparePlayer()
                    player.b_4.g(playWhenReady);

                    String path = element != null ? element.note : repositoryElement.path;

                    b.d.a.b.p0.a mediaSource = new b.d.a.b.p0.j_2(Uri.parse(path),
                            dataSourceFactory, new b.d.a.b.k0.c(), -1, null, 1048576, null, null);
                    if(subtitleElement != null) {
                        b.d.a.b.p0.v subSource = new b.d.a.b.p0.v(Uri.parse(subtitleElement.note),
                                dataSourceFactory,
                                b.d.a.b.o.m(
                                        null,
                                        "text/vtt",
                                        1,
                                        "sr"
                                ),
                                50000L, 3, false, null, null);
                        mediaSource = new b.d.a.b.p0.o(mediaSource, subSource);
                    }
                    player.b(mediaSource, false, false);
                }

                reloadButton.setVisibility(View.GONE);
                break;
            case R.id.player_controls_subtitle_button:
                // Toggling changes both the icon tint and the subtitle view visibility, and the
                // state persists on the retained instance.
                subtitlesEnabled = !subtitlesEnabled;
                // Retrieve the drawable and its mutable state:
                Drawable subtitleDrawable = subtitleButton.getDrawable().mutate();

                subtitleDrawable = g.h.a.q0(subtitleDrawable);
                // Now set the tint for the wrapper drawable, rather than the its original child:
                if (subtitlesEnabled) {
                    g.h.a.j0(subtitleDrawable, g.h.d.a.b(getContext(),
                                    R.color.dls_primary));
                    playerView.getSubtitleView()
                            .setVisibility(View.VISIBLE);
                } else {
                    g.h.a.j0(subtitleDrawable, g.h.d.a.b(getContext(),
                                    R.color.total_white));
                    playerView.getSubtitleView()
                            .setVisibility(View.GONE);
                }
                subtitleButton.setImageDrawable(subtitleDrawable);
                break;
            case R.id.player_controls_fullscreen_button:
                // Unboxing is safe because getFullscreen starts the value at false.
                viewModel.getFullscreen().setValue(!viewModel.getFullscreen().getValue());
                break;
        }
    }
}
