package com.selmetec.dls.features.medalofhonor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.selmetec.dls.features.main.MainActivity;
import com.selmetec.dls.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.JobTest;
import standin.Screens;
import standin.StandInProcess;

/** The honour code, shown after the login of a user who has not accepted it: read, ticked, accepted, and not asked again. */
@RunWith(RobolectricTestRunner.class)
public class MedalOfHonorTest extends JobTest {
    @Test
    public void theCodeIsAcceptedOnlyOnceTickedAndIsNotAskedAgain() throws Exception {
        MedalOfHonorActivity honour = Screens.logIn("petar", "petar-pass");
        Screens.waitFor(() -> honour.agreeCheckBox.isEnabled());
        String code = honour.messageView.getText().toString();
        assertTrue(code, code.contains("to do my own work"));
        assertTrue(code.contains("to respect teachers and classmates."));
        // the text ends with the code's list
        assertFalse(code.contains("Signature"));
        assertFalse(honour.acceptButton.isEnabled());

        honour.agreeCheckBox.setChecked(true);
        assertTrue(honour.acceptButton.isEnabled());
        honour.acceptButton.performClick();
        assertTrue(honour.isFinishing());
        Activity main = Screens.next();
        assertTrue(main instanceof MainActivity);
        Screens.waitFor(() -> {
            try {
                return StandInProcess.log().contains("KodeksCastiServis.UpdateKodeks");
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });

        // the next start of the app logs petar in again, and goes straight to the main screen
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        assertTrue(Screens.next() instanceof MainActivity);
    }
}
