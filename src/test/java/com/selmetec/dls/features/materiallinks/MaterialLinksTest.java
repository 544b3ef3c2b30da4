/*
 * Tests the material links screen opened from the drawer after a user's login. open waits until
 * the screen's progress bar hides, and the tests then read what the web view was given. One user's
 * track yields an HTML page with two links, loaded as data rather than from an address. The other
 * user gets the server's error as a toast, and nothing is loaded.
 */
package com.selmetec.dls.features.materiallinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.selmetec.dls.features.main.MainActivity;
import com.selmetec.itacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.JobTest;
import standin.Screens;

/** Material links: the page of the user's study track, a link to each material; a track with none gets the server's refusal. */
@RunWith(RobolectricTestRunner.class)
public class MaterialLinksTest extends JobTest {
    static MaterialLinksActivity open(String user) {
        MainActivity main = Screens.logIn(user, user + "-pass");
        MaterialLinksActivity links = Screens.fromDrawer(main, R.id.drawer_main_material_links);
        // The progress bar hides after either answer, a page or an error, so both tests use the
        // same wait.
        Screens.waitFor(() -> !links.findViewById(R.id.progressBar).isShown());
        return links;
    }

    @Test
    public void showsTheTracksPageWithALinkToEachMaterial() {
        WebView page = open("ana").findViewById(R.id.webView);
        assertEquals("<h1>Programming materials</h1><ul>"
                + "<li><a href=\"https://v2.materials.example/java/tutorial.html\">Java tutorial</a></li>"
                + "<li><a href=\"https://v2.materials.example/sql/exercises.html\">SQL exercises</a></li></ul>",
                shadowOf(page).getLastLoadData().data);
    }

    @Test
    public void aTrackWithNoPageGetsTheServersRefusal() {
        WebView page = open("marko").findViewById(R.id.webView);
        // The toast text joins a '#'-prefixed code and the server's message with a newline.
        assertEquals("#2\nNo materials page for your study track", ShadowToast.getTextOfLatestToast());
        // getLastLoadData stays null because no data was ever loaded into the web view.
        assertNull(shadowOf(page).getLastLoadData());
    }
}
