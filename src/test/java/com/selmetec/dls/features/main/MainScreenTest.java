/*
 * Tests the main screen reached after a login. logIn waits until all four of the view model's
 * answers have arrived, openDrawer and slide step the main looper and the drawer's scroller frame
 * by frame so the drawer really moves, and visible reads a drawer entry's visibility. The tests
 * compare two users' names, tile counts and allowed drawer entries with what the server returns,
 * and check that every tile and the eligible drawer entries start a screen. They also check that
 * back first closes the drawer and then kills the process, and that a confirmed logout clears the
 * session and the stored credentials and shows the login screen.
 */
package com.selmetec.dls.features.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.os.Looper;
import android.os.Process;


import androidx.recyclerview.widget.RecyclerView;


import com.selmetec.dls.DlsApp;
import com.selmetec.dls.SessionManager;
import com.selmetec.dls.features.login.LoginActivity;
import com.selmetec.itacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;


import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.JobTest;
import standin.Screens;
import standin.StandInProcess;

/**
 * The main screen, reached from the launcher through the login: the user's name, the tiles' counts and the
 * drawer entries that the school server decides, each tile and entry opening its screen, back and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends JobTest {
    /** Launcher, then login screen: types the user in, logs in, and waits for the main screen's server answers. */
    static MainActivity logIn(String user, String password) {
        MainActivity main = Screens.logIn(user, password);
        // The one-element array lets the observer lambda set a flag. The details answer is
        // detected by its arrival, while the other three are detected by a non-null value.
        boolean[] pinAnswered = new boolean[1];
        main.viewModel.detailsData.observeForever(pin -> pinAnswered[0] = true);
        Screens.waitFor(() -> pinAnswered[0] && main.viewModel.accessLiveData.getValue() != null
                && main.viewModel.statesLiveData.getValue() != null && main.viewModel.userLiveData.getValue() != null);
        return main;
    }

    /** The toolbar's home button, and the time the drawer takes to slide open. */
    static void openDrawer(MainActivity main) {
        // One slide drains frames still pending before the tap, and one after it plays the
        // opening, so the drawer is fully open when asserted.
        slide(main);
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        slide(main);
        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.START));
    }

    /** A second of frames: the drawer slides as each frame is drawn (Robolectric draws none itself). */
    static void slide(MainActivity main) {
        // Sixty frames of 17 ms come to 1020 ms, about a second. Each step advances the looper's
        // clock and then lets the drawer's scroller move.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            main.drawerLayout.computeScroll();
        }
    }

    static boolean visible(MainActivity main, int id) {
        return main.navigationView.getMenu().findItem(id).isVisible();
    }

    @Test
    public void showsTheUsersNameCountsAndTheEntriesTheServerAllows() throws Exception {
        MainActivity main = logIn("ana", "ana-pass");
        assertEquals("Ana Petrovic", main.profileName.getText().toString());
        // ana: 2 active courses, 3 obligations (test, assignment, task), 1 unread message, 1 coming live class, no chat
        List<String> texts = Screens.texts(main);
        // The first ten texts pair each tile's title with its count, in tile order.
        assertEquals(List.of("Courses", "2", "Tasks", "3", "Messages", "1", "Live class", "1", "Live chat", "0"), texts.subList(0, 10));
        assertFalse(main.progressBar.isShown());
        assertTrue(visible(main, R.id.drawer_main_material_links));
        assertTrue(visible(main, R.id.drawer_main_finances));
        assertTrue(visible(main, R.id.drawer_main_attendance));
        // The request log records each call's data[method] form field, and each of these four
        // calls must have been made during the login.
        String log = StandInProcess.requests();
        for (String method : new String[] {"UserInfoServis.getUserInfo", "KorisnikServis.getKorisnikByUID",
                "SlanjeMaterijalaServis.StavkaAktivna", "FinansijeServis.Pin"}) {
            assertTrue(method, log.contains("data[method]=" + method));
        }
    }

    /** The screen the app started: built, started and resumed as the host would, and still open. */
    static void opens(String entry) {
        Activity screen = Screens.next();
        // The entry's name is the assertion message, so a failure says which tile or entry did not
        // open.
        assertFalse(entry, screen.isFinishing());
    }

    @Test
    public void eachTileAndDrawerEntryOpensItsScreen() throws Exception {
        MainActivity main = logIn("ana", "ana-pass");
        RecyclerView tiles = main.recyclerView;
        for (int i = 0; i < main.adapter.getItemCount(); i++) {
            // A tile has a view holder only once it is scrolled into view and laid out. Measuring
            // and laying the list out at 480×800 by hand lets findViewHolderForAdapterPosition
            // return it.
            tiles.scrollToPosition(i);
            Screens.waitFor(() -> true);
            tiles.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            tiles.layout(0, 0, 480, 800);
            RecyclerView.ViewHolder tile = tiles.findViewHolderForAdapterPosition(i);
            tile.itemView.performClick();
            opens("tile " + main.getString(main.adapter.items.get(i).titleRes));
        }
        Menu menu = main.navigationView.getMenu();
        List<MenuItem> entries = new ArrayList<>();
        // Items inside submenus are flattened into one list together with the top-level items.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.hasSubMenu()) {
                for (int j = 0; j < item.getSubMenu().size(); j++) {
                    entries.add(item.getSubMenu().getItem(j));
                }
            } else {
                entries.add(item);
            }
        }
        for (MenuItem item : entries) {
            int id = item.getItemId();
            // Hidden entries are skipped, and so are logout, finances and ccd. Ccd is checked
            // after the loop, and logout in its own test.
            if (!item.isVisible() || id == R.id.drawer_main_logout || id == R.id.drawer_main_finances || id == R.id.drawer_main_ccd) {
                continue;
            }
            openDrawer(main);
            // performIdentifierAction returns true only when the item's action was handled.
            assertTrue(menu.performIdentifierAction(id, 0));
            opens("drawer " + item.getTitle());
        }
        openDrawer(main);
        menu.performIdentifierAction(R.id.drawer_main_ccd, 0);
        // The ccd entry starts an outside browser intent rather than one of the app's screens, so
        // that intent is read and its data address compared.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://www.career-portal.example/", browser.getDataString());
        // The drawer header also opens a screen.
        main.navigationView.getHeaderView(0).performClick();
        opens("header");
    }

    @Test
    public void anotherUserSeesOwnCountsAndNoEntriesTheServerWithholds() throws Exception {
        MainActivity main = logIn("marko", "marko-pass");
        assertEquals("Marko Jovanovic", main.profileName.getText().toString());
        // marko: 3 active courses (a test course among them), 2 obligations (test, task), 2 unread messages, no coming live class, 1 chat consultation
        assertEquals(List.of("Courses", "3", "Tasks", "2", "Messages", "2", "Live class", "0", "Live chat", "1"),
                Screens.texts(main).subList(0, 10));
        // no material page for his track, no finance account, the online study type
        assertFalse(visible(main, R.id.drawer_main_material_links));
        assertFalse(visible(main, R.id.drawer_main_finances));
        assertFalse(visible(main, R.id.drawer_main_attendance));
        assertTrue(visible(main, R.id.drawer_main_edu_tv));
    }

    @Test
    public void backClosesTheDrawerThenLeavesTheApp() {
        MainActivity main = logIn("ana", "ana-pass");
        openDrawer(main);
        // The first back only closes the open drawer, and the slide plays the closing so that
        // isDrawerOpen reflects it.
        main.onBackPressed();
        slide(main);
        assertFalse(main.drawerLayout.isDrawerOpen(Gravity.START));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // With the drawer closed, back ends the app by killing its own process, which
        // ShadowProcess records instead of carrying out.
        main.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void logoutAsksThenEndsTheSessionAndShowsTheLogin() {
        MainActivity main = logIn("marko", "marko-pass");
        openDrawer(main);
        main.navigationView.getMenu().performIdentifierAction(R.id.drawer_main_logout, 0);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Cancelling keeps the user logged in and the main screen open.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.waitFor(() -> !confirm.isShowing());
        assertFalse(main.isFinishing());
        main.navigationView.getMenu().performIdentifierAction(R.id.drawer_main_logout, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.waitFor(main::isFinishing);
        // Logout clears the session's profile and blanks the stored user name and password to ""
        // rather than removing them, so the null defaults never come back.
        assertNull(SessionManager.getSession().profile);
        DlsApp app = (DlsApp) RuntimeEnvironment.getApplication();
        assertEquals("", app.preferenceStore.getPreference("login.username", null));
        assertEquals("", app.preferenceStore.getPreference("login.password", null));
        assertEquals(LoginActivity.class, Screens.next().getClass());
    }
}

