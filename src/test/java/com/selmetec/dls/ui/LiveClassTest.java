/*
 * Exercises live classes and nearby screens. From the main screen's tile, it lists the coming
 * classes, refuses one not started, and plays one on the air from its server stream. It casts that
 * stream to a route from the cast chooser and back, and expects the watching to be logged when the
 * player stops. The screens that choose between live classes and the archive, choose a teacher and
 * show a picture full screen are built directly from intents with the extras they read. The static
 * session is cleared before each test.
 */
package com.selmetec.dls.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Tag;
import app.video.playback.PlaybackState;
import app.video.playback.VideoParams;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.cast.framework.CastContext;
import com.selmetec.dls.SessionManager;
import com.selmetec.dls.features.main.MainActivity;
import com.selmetec.dls.features.video.LiveVideoActivity;
import com.selmetec.itacademy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.JobTest;
import standin.PlayServices;
import standin.Screens;
import standin.StandInProcess;

/**
 * Live classes from the main screen's tile: the coming classes, one not started yet, one on the air whose
 * stream the player gets from the server, cast to the stand-in's receiver (on a device with Play services), the
 * watching logged; the screens that choose between live classes
 * and the archive, and a teacher, started with the intents their own code reads.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveClassTest extends JobTest {
    /** A new process holds no sessions of an earlier start. */
    @Before
    public void newSession() {
        // The static session would otherwise carry over into the next test, because Robolectric
        // keeps static fields between tests run in the same class.
        SessionManager.session = null;
    }

    /** Taps the main screen's tile of the given type. */
    static void tapTile(MainActivity main, int type) {
        // The list is measured and laid out at a fixed 480 by 800, because
        // findViewHolderForAdapterPosition gives null for rows that were never laid out. A tile
        // placed beyond that area therefore cannot be tapped.
        RecyclerView tiles = main.recyclerView;
        tiles.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        tiles.layout(0, 0, 480, 800);
        // The loop does not stop at the first match, so every tile of the given type is clicked.
        for (int i = 0; i < main.adapter.getItemCount(); i++) {
            if (main.adapter.items.get(i).type == type) {
                tiles.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
    }

    /**
     * Builds each row with getView and no view to reuse, joining its name and description as "name
     * | description".
     */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.txtLiveClassListitemName)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.txtLiveClassListitemDesc)).getText());
        }
        return rows;
    }

    @Test
    @Config(shadows = PlayServices.class, instrumentedPackages = PlayServices.CLASS)
    public void comingClassesAndTheStreamOfOneOnTheAirCastAndWatchingLogged() throws Exception {
        MainActivity main = Screens.logIn("ana", "ana-pass");
        // Tile type 103 opens the live class sessions screen.
        tapTile(main, 103);
        LiveClassSessionsActivity sessions = Screens.next();
        // Both conditions are needed: loading has ended, and at least one class was received.
        Screens.waitFor(() -> !sessions.loadingState.loading && sessions.adapter.getCount() > 0);
        assertEquals(List.of("Java basics, live | Classes and objects", "Java basics, questions live | Questions and answers"),
                rows(sessions.listView));

        // The first class has not started, so the click only shows a toast and starts no activity.
        sessions.listView.performItemClick(null, 0, 0);
        assertEquals(sessions.getString(R.string.live_class_video_not_started), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(sessions).peekNextStartedActivity());

        // The second class is on the air, and the intent it starts carries the VideoParams
        // parcelable with its stream and session id 33.
        sessions.listView.performItemClick(null, 1, 1);
        Intent play = shadowOf(sessions).getNextStartedActivity();
        VideoParams params = play.getParcelableExtra("com.selmetec.itacademy_extra_video_params");
        assertEquals(List.of("https://downloads.example/live/java-qa-33.wav"), params.uris);
        assertEquals(33, params.sessionId);
        ActivityController<LiveVideoActivity> video = Robolectric.buildActivity(LiveVideoActivity.class, play).setup();
        assertEquals("Java basics, questions live", ((TextView) video.get().findViewById(R.id.videoNameTextView)).getText().toString());
        Screens.waitFor(() -> StandInProcess.requests().contains("GET /live/java-qa-33.wav"));
        // The clock is advanced until pendingSeekMs is no longer negative, showing that playback
        // has set a seek position.
        Screens.runClock(() -> PlaybackState.pendingSeekMs >= 0);
        assertTrue(PlaybackState.pendingSeekMs >= 0);

        // cast: the cast button's chooser lists the stand-in's receiver; chosen, it gets the queue and asks the stand-in
        // for the stream, and the screen drives it instead of the paused local player, until casting stops
        LiveVideoActivity screen = video.get();
        PlayerView view = screen.findViewById(R.id.simpleExoPlayerView);
        Player local = view.getPlayer();
        MediaRouteButton button = screen.findViewById(R.id.mediaRouteButton);
        Screens.waitFor(() -> button.getVisibility() == View.VISIBLE);
        // The request count taken before casting lets the next wait tell when the receiver fetched
        // the stream for itself.
        int fetched = StandInProcess.count("GET /live/java-qa-33.wav");
        button.performClick();
        // An always-true condition gives the click's queued work one pass of waitFor before the
        // chooser dialog is read.
        Screens.waitFor(() -> true);
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(chooser.getWindow().getDecorView()).contains("Stand-in receiver"));
        ListView routes = chooser.findViewById(androidx.mediarouter.R.id.mr_chooser_list);
        // Choosing the first route starts the cast session, and the receiver's own fetch then
        // raises the count.
        routes.performItemClick(routes.getAdapter().getView(0, null, routes), 0, 0);
        Screens.waitFor(() -> StandInProcess.count("GET /live/java-qa-33.wav") > fetched);
        // While casting, the view shows the screen's adsLoader, and the local player stays paused.
        assertSame(screen.adsLoader, view.getPlayer());
        assertFalse(local.getPlayWhenReady());
        assertEquals("https://downloads.example/live/java-qa-33.wav", CastContext.getSharedInstance(screen).getSessionManager()
                .getCurrentCastSession().getRemoteMediaClient().getMediaInfo().getContentId());
        // Clicking the button again opens a dialog whose button1 ends casting. The local player
        // then returns to the view and plays.
        button.performClick();
        Screens.waitFor(() -> true);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        Screens.waitFor(() -> true);
        assertSame(local, view.getPlayer());
        assertTrue(local.getPlayWhenReady());
        // Pausing and stopping the player sends logWatchedSession, whose parameters must name
        // live_id 33.
        video.pause().stop();
        Screens.waitFor(() -> StandInProcess.requests().contains("data[method]=LiveClassServis.logWatchedSession&data[licence][]=&data[licence][]=")
                && StandInProcess.requests().contains("&data[params][0][live_id]=33"));
        video.destroy();
    }

    @Test
    public void theChoiceOfLiveClassesOrArchiveAndOfATeacher() {
        Screens.logIn("ana", "ana-pass");
        // lastLiveClassCount is the extra this screen reads. Its live class button starts
        // LiveClassSessionsActivity.
        VideoSelectionActivity selection = Robolectric.buildActivity(VideoSelectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoSelectionActivity.class).putExtra("lastLiveClassCount", 2)).setup().get();
        selection.liveClassButton.performClick();
        assertEquals(LiveClassSessionsActivity.class.getName(), shadowOf(selection).getNextStartedActivity().getComponent().getClassName());

        ArrayList<Tag> teachers = new ArrayList<>();
        for (String name : new String[] {"Milan Ilic", "Jelena Savic"}) {
            Tag teacher = new Tag();
            // The ids follow the list size, so the two teachers get 101 and 102.
            teacher.id = teachers.size() + 101;
            teacher.name = name;
            teachers.add(teacher);
        }
        TeacherSelectionActivity teacherSelection = Robolectric.buildActivity(TeacherSelectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeacherSelectionActivity.class).putExtra("teacher_list", teachers)).setup().get();
        View row = teacherSelection.adapter.getView(1, null, teacherSelection.listView);
        assertEquals("Jelena Savic", ((TextView) row.findViewById(R.id.txtTeacherListitemName)).getText().toString());
        // Clicking row 1 finishes the screen with result code 230, and the chosen Tag is in the
        // result intent under "teacher".
        teacherSelection.listView.performItemClick(row, 1, 1);
        assertTrue(teacherSelection.isFinishing());
        assertEquals(230, shadowOf(teacherSelection).getResultCode());
        assertEquals("Jelena Savic", ((Tag) shadowOf(teacherSelection).getResultIntent().getSerializableExtra("teacher")).name);
    }

    @Test
    public void aPictureOpensFullScreenAndATapHidesAndShowsItsDescription() throws Exception {
        Screens.logIn("ana", "ana-pass");
        FullscreenImageActivity picture = Robolectric.buildActivity(FullscreenImageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FullscreenImageActivity.class)
                        .putExtra("url", "https://downloads.example/live/db-live-32/board.png")
                        .putExtra("description", "The <b>board</b> after the class")).setup().get();
        // The description is read as HTML, so the bold tags are dropped from the shown text.
        assertEquals("The board after the class", picture.descriptionView.getText().toString());
        Screens.waitFor(() -> StandInProcess.requests().contains("GET /live/db-live-32/board.png"));
        // The first tap hides the description but keeps the image visible, and the second tap
        // shows it again.
        picture.imageView.performClick();
        assertEquals(View.INVISIBLE, picture.descriptionView.getVisibility());
        assertEquals(View.VISIBLE, picture.imageView.getVisibility());
        picture.imageView.performClick();
        assertEquals(View.VISIBLE, picture.descriptionView.getVisibility());
    }
}
