/*
 * Opens the violence-prevention page from tile type 115 on the main screen, and waits for its HTML
 * text to load. Then it replaces the stored session value in the web_preferences file and opens
 * the page again, expecting the error toast and none of the page's text.
 */
package com.selmetec.dls.features.violenceprevention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selmetec.dls.features.main.MainActivity;
import com.selmetec.itacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.JobTest;
import standin.Screens;

/** The violence-prevention page, from its tile on the main screen: the school's page, or an error when the school refuses. */
@RunWith(RobolectricTestRunner.class)
public class ViolencePreventionTest extends JobTest {
    @Test
    public void showsTheSchoolsPageAndAnErrorWhenTheSessionHasEnded() {
        MainActivity main = Screens.logIn("ana", "ana-pass");
        // Screens.fromTile opens the screen behind tile type 115 and returns it typed as the
        // page's activity.
        ViolencePreventionActivity page = Screens.fromTile(main, 115);
        TextView text = page.findViewById(R.id.htmlTextView);
        // The text view starts empty, so a non-empty text is the sign that the page arrived.
        Screens.waitFor(() -> text.getText().length() > 0);
        assertTrue(text.getText().toString(), text.getText().toString().startsWith("Report bullying"));
        assertTrue(text.getText().toString().contains("tell your class teacher or write to help@school.example."));
        assertEquals(View.GONE, page.findViewById(R.id.progressBar).getVisibility());

        // the school ended the session: the page is refused, and the screen says so
        main.getSharedPreferences("web_preferences", Context.MODE_PRIVATE).edit().putString("web_preferences_pk", "ended").commit();
        // A fresh screen is opened, so that this request is sent with the replaced value under
        // web_preferences_pk.
        ViolencePreventionActivity refused = Screens.fromTile(main, 115);
        Screens.waitFor(() -> refused.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // The toast carries the app's generic error string, not a message taken from the response.
        assertEquals(page.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        // None of the first page's text may appear on the refused screen.
        assertFalse(Screens.texts(refused).contains("Report bullying"));
    }
}
