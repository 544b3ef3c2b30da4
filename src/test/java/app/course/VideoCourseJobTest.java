/*
 * Drives the video-course screen under Robolectric, from the courses list to an opened video
 * course. The first test checks the player's first film, the watched-video log that StandInProcess
 * records across pauses, and then each page of the tab pager: description, repository download,
 * wall, element download and a unit without a film. The page helper selects a tab by its title and
 * returns the resumed child fragment of the wanted type. The play helper waits until the player is
 * ready and then advances Robolectric's clock. The second test opens the quiz element, then holds
 * its background work until the activity is destroyed and checks that no screen starts.
 */
package app.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;

import app.course.actions.BaseCourseListFragment;
import app.videocourse.ui.DraviNexFragment;
import app.videocourse.ui.RepositoryFragment;
import app.videocourse.ui.VideoCourseDescriptionFragment;
import app.videocourse.ui.VideoCourseListFragment;
import app.videocourse.ui.VideoCourseTabsFragment;
import app.videocourse.ui.VideoElementsFragment;
import app.videocourse.ui.VideoPlayerFragment;

import com.google.android.exoplayer2.Player;
import com.selmetec.dls.features.test.TestExecutionActivity;
import com.selmetec.dls.features.videocourse.VideoCourseActivity;
import com.selmetec.dls.ui.courselist.CoursesActivity;
import com.selmetec.itacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import standin.JobTest;
import standin.Screens;
import standin.StandInProcess;

/**
 * A video course (TipKursa 2) from the courses screen: the player gets its first unit's film from the stand-in, which
 * logs it watched once half of it has played; its
 * tabs show the course's description, repository files (downloaded), wall and the unit's elements (a document
 * downloaded); a unit without a film leaves the player as it is. The course's second module, sent without a
 * description, is left out.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCourseJobTest extends JobTest {
    /**
     * The address the first unit hands to the player. It is checked on the first player and again
     * on the new player that the Elements tab's film entry creates.
     */
    static final String FILM = "https://www.portal.example/lms/video/welcome.wav";

    /** Taps a tab of the course's pager, and gives the page of that type that it shows. */
    static <T extends Fragment> T page(VideoCourseTabsFragment pager, String title, Class<T> type) {
        // The tab's index comes from its position in CoursesJobTest.tabs. For an unknown title
        // indexOf gives -1, getTabAt returns null, and select throws a NullPointerException before
        // the AssertionError below is reached.
        pager.tabLayout.getTabAt(CoursesJobTest.tabs(pager.tabLayout).indexOf(title)).select();
        // The selection has to be handled and the screen laid out before the pager's child
        // fragments are read.
        Screens.waitFor(() -> true);
        CoursesJobTest.layOut(pager.requireActivity());
        // The selected tab's page lives among the pager's child fragments, and only a fragment
        // that is both of the type and resumed is returned. A page of that type that is not
        // resumed is passed over.
        for (Fragment page : pager.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page) && page.isResumed()) {
                return type.cast(page);
            }
        }
        // Thrown when no resumed child of the type exists after the tab was selected.
        throw new AssertionError("no page " + title);
    }

    /** Lets the player start the film (the host's clock in small steps, as its thread needs), then lets the given seconds of it play. */
    static void play(VideoPlayerFragment player, int seconds) throws InterruptedException {
        // Screens.runClock is given the player's isReadyPlaying flag as its condition. The
        // playback state is asserted only after the flag holds.
        Screens.runClock(() -> player.isReadyPlaying);
        assertEquals(Player.STATE_READY, player.player.getPlaybackState());
        // Robolectric's system clock jumps the given seconds in one step. In the first test that
        // is 4 s, then 7 s after the resume.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
    }

    @Test
    public void theCoursePlaysItsFilmAndShowsItsDescriptionRepositoryAndWall() throws Exception {
        // Titles and rows of the Active page share positions, so the title's index picks the
        // course's row.
        CoursesActivity courses = CoursesJobTest.openCourses("marko");
        BaseCourseListFragment active = CoursesJobTest.page(courses, "Active");
        List<String> titles = CoursesJobTest.titles(active);
        assertTrue(titles.toString(), titles.contains("Java in video"));
        CoursesJobTest.rows(active).get(titles.indexOf("Java in video")).performClick();
        // The click started VideoCourseActivity. Its controller is kept so the test can pause and
        // resume the screen later.
        ActivityController<VideoCourseActivity> controller = Screens.nextController();
        VideoCourseActivity screen = controller.get();
        FragmentManager fragments = screen.getSupportFragmentManager();

        // the first unit's film goes to the player, which asks the stand-in for it
        Screens.waitFor(() -> fragments.findFragmentById(R.id.fragment_container) instanceof VideoPlayerFragment
                && ((VideoPlayerFragment) fragments.findFragmentById(R.id.fragment_container)).player != null);
        // The wait above guarantees that this cast finds a VideoPlayerFragment whose player is
        // already built.
        VideoPlayerFragment player = (VideoPlayerFragment) fragments.findFragmentById(R.id.fragment_container);
        assertEquals("The language in films", player.moduleNameView.getText().toString());
        assertEquals("Welcome", player.unitNameView.getText().toString());
        // localConfiguration carries the media item's playback URI. Comparing it with FILM shows
        // which film the unit handed over.
        assertEquals(FILM, player.player.getCurrentMediaItem().localConfiguration.uri.toString());
        Screens.waitFor(() -> StandInProcess.requests().contains("GET /lms/video/welcome.wav"));

        // watching logged once half the film (20 s) has played: leaving after 4 s logs nothing, 7 s more do
        play(player, 4);
        // This pause comes after only 4 s, and the later count of one log request shows it logged
        // nothing. The resume brings the screen back so play can wait for the player again.
        controller.pause();
        controller.resume();
        // Adds 7 s to the 4 s before the pause, 11 s in all. The log request is expected only
        // after the pause that follows.
        play(player, 7);
        controller.pause();
        // The request is matched with its empty licence parameters. The count below shows that
        // both pauses together sent it exactly once.
        Screens.waitFor(() -> StandInProcess.requests().contains("data[method]=VideoKurseviServis.logWatchedVideo&data[licence][]=&data[licence][]="));
        assertEquals(1, StandInProcess.count("VideoKurseviServis.logWatchedVideo"));
        // The logged call must carry IDIE with the value 6601.
        assertTrue(StandInProcess.requests().contains("data[params][IDIE]=6601"));
        // Resumed so the tab pages below are driven on a running screen.
        controller.resume();

        VideoCourseTabsFragment pager = (VideoCourseTabsFragment) fragments.findFragmentById(R.id.pager_fragment_container);
        // The pager fills its tabs later. Waiting for all five keeps the titles that page looks up
        // stable.
        Screens.waitFor(() -> pager.tabLayout.getTabCount() == 5);
        assertEquals(List.of("Modules", "Description", "Repository", "Edu wall", "Elements"), CoursesJobTest.tabs(pager.tabLayout));
        VideoCourseDescriptionFragment description = page(pager, "Description", VideoCourseDescriptionFragment.class);
        assertEquals("Java in video", description.titleView.getText().toString());
        assertEquals("Short films on the Java language.", description.descriptionView.getText().toString().trim());

        RepositoryFragment repository = page(pager, "Repository", RepositoryFragment.class);
        // Both conditions are needed: items present and no loader still running. Otherwise the
        // names could be read from a list that is still changing.
        Screens.waitFor(() -> repository.adapter.getCount() > 0 && !LoaderManager.getInstance(repository).hasRunningLoaders());
        // the course's own file (module 0) and the module's, each once
        List<String> files = new ArrayList<>();
        repository.adapter.items.forEach(item -> files.add(item.name));
        // Sorted before comparing because the adapter's order is not under test. A file listed
        // twice would make the list longer than two and fail.
        assertEquals(List.of("Course guide", "Film notes"), files.stream().sorted().collect(Collectors.toList()));
        // The tap uses the position in the unsorted list, which matches the adapter's order.
        CoursesJobTest.tapItem(repository.listView, files.indexOf("Film notes"));
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "film-notes.txt");
        // Waiting for a non-empty file and a hidden progress bar keeps the read below from seeing
        // a partial download.
        Screens.waitFor(() -> file.length() > 0 && !repository.progressBar.isShown());
        assertEquals("Welcome: the JDK, the editor, the first run", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        DraviNexFragment wall = page(pager, "Edu wall", DraviNexFragment.class);
        // The wall's posts come from the course object the fragment holds. Exactly one post is
        // expected.
        Screens.waitFor(() -> wall.course.wallPosts.size() == 1);
        assertEquals("Which film shows the debugger?", wall.course.wallPosts.get(0).content);

        // a document element: the app asks to write to storage, which the manifest declares (a device asks only for
        // that); the user allows it and taps again; the file is written, and the list still answers a tap (the film)
        VideoElementsFragment elements = page(pager, "Elements", VideoElementsFragment.class);
        // Position 1 is the document element. This first tap only leads to the permission request
        // read next.
        CoursesJobTest.tapItem(elements.list, 1);
        // The recorded request's code and permissions are passed back unchanged to
        // onRequestPermissionsResult below.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.WRITE_EXTERNAL_STORAGE), List.of(asked.requestedPermissions));
        assertTrue(List.of(screen.getPackageManager().getPackageInfo(screen.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // The permission is granted in the shadow application before the screen is told the
        // result. The second tap then finds it held.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        CoursesJobTest.tapItem(elements.list, 1);
        CoursesJobTest.toast(screen.getString(R.string.download_complete));
        // The document is saved under its name without the .txt that the requested path carries.
        File script = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "welcome script");
        assertEquals("Hello, and welcome to Java in video", new String(Files.readAllBytes(script.toPath()), StandardCharsets.UTF_8));
        assertTrue(StandInProcess.requests().contains("GET /lms/docs/welcome script.txt"));
        // Position 0 is the film element. The wait asks for a different player fragment with its
        // player built, not the one checked at the start.
        CoursesJobTest.tapItem(elements.list, 0);
        Screens.waitFor(() -> fragments.findFragmentById(R.id.fragment_container) != player
                && ((VideoPlayerFragment) fragments.findFragmentById(R.id.fragment_container)).player != null);
        VideoPlayerFragment film = (VideoPlayerFragment) fragments.findFragmentById(R.id.fragment_container);
        assertEquals(FILM, film.player.getCurrentMediaItem().localConfiguration.uri.toString());

        // a unit without a film: the player keeps the film it has
        VideoCourseListFragment modules = page(pager, "Modules", VideoCourseListFragment.class);
        // A click at position 2 with a null view and id 0.
        modules.listView.performItemClick(null, 2, 0);
        // Both the unit-info method and the id 5602 must show in the recorded requests before the
        // container is checked.
        Screens.waitFor(() -> StandInProcess.requests().contains("JsonPregledKursa.getJedinicaInfo") && StandInProcess.requests().contains("data[params][]=5602"));
        Screens.waitFor(() -> true);
        // assertSame shows that the container still holds the very fragment found earlier, not a
        // new one playing the same film.
        assertSame(film, fragments.findFragmentById(R.id.fragment_container));
    }

    @Test
    public void theElementsQuizOpensOnTheTestScreenButNotOnceTheUserHasLeft() {
        CoursesActivity courses = CoursesJobTest.openCourses("marko");
        BaseCourseListFragment active = CoursesJobTest.page(courses, "Active");
        // The same path to the course as the first test, without checking the title list first.
        CoursesJobTest.rows(active).get(CoursesJobTest.titles(active).indexOf("Java in video")).performClick();
        ActivityController<VideoCourseActivity> controller = Screens.nextController();
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        // Both the pager fragment and its five tabs must exist before page looks up the Elements
        // tab.
        Screens.waitFor(() -> fragments.findFragmentById(R.id.pager_fragment_container) instanceof VideoCourseTabsFragment
                && ((VideoCourseTabsFragment) fragments.findFragmentById(R.id.pager_fragment_container)).tabLayout.getTabCount() == 5);
        VideoElementsFragment elements = page((VideoCourseTabsFragment) fragments.findFragmentById(R.id.pager_fragment_container), "Elements", VideoElementsFragment.class);

        // Position 2 is the quiz. The progress view is shown while its work runs, and GONE marks
        // the end.
        CoursesJobTest.tapItem(elements.list, 2);
        Screens.waitFor(() -> elements.progress.getVisibility() == View.GONE);
        // getNextStartedActivity removes the intent from the shadow application's queue. The
        // assertNull at the end therefore sees only activities started after this one.
        Intent quiz = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TestExecutionActivity.class.getName(), quiz.getComponent().getClassName());
        // The quiz travels as a serialized app.model.Test extra named test. Only its first
        // multiple-choice question's text is compared.
        assertEquals(List.of("Which film shows the debugger?"), List.of(((app.model.Test) quiz.getSerializableExtra("test")).multipleChoiceQuestions.get(0).text));

        // the quiz's questions come only once the user has left the course
        List<Runnable> held = new ArrayList<>();
        // From here Robolectric's AsyncTasks go into held instead of running. The second tap's
        // work therefore waits while the screen is torn down.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        CoursesJobTest.tapItem(elements.list, 2);
        // The activity is paused, stopped and destroyed before any held work runs.
        controller.pause().stop().destroy();
        // Running the held tasks now lets the quiz load finish for a screen that is already gone.
        held.forEach(Runnable::run);
        Screens.waitFor(() -> elements.progress.getVisibility() == View.GONE);
        // The request with IDIstorijaTestoviModul 7601 still went out, yet the assertNull shows
        // that no activity was started for it.
        assertTrue(StandInProcess.requests().contains("data[params][parametri][IDIstorijaTestoviModul]=7601"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
