/*
 * This test logs in, opens the student communication screen from the drawer, and taps each of its
 * two buttons in turn. It checks only the intent that each tap starts, not the screen that intent
 * would open.
 */
package com.selmetec.dls.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.selmetec.dls.features.learning_support.dravinex.DraviNexListActivity;
import com.selmetec.dls.features.learning_support.forum.ForumListActivity;
import com.selmetec.dls.features.main.MainActivity;
import com.selmetec.itacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.JobTest;
import standin.Screens;

/** Student communication, from the main screen's drawer: its two entries open the walls and the forum. */
@RunWith(RobolectricTestRunner.class)
public class StudentCommunicationTest extends JobTest {
    @Test
    public void itsEntriesOpenTheWallsAndTheForum() {
        MainActivity main = Screens.logIn("ana", "ana-pass");
        StudentCommunicationActivity screen = Screens.fromDrawer(main, R.id.student_communication_item);
        screen.draviNexButton.performClick();
        // getNextStartedActivity removes the intent it returns, so each check reads the intent
        // started by the click just before it.
        assertEquals(DraviNexListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.forumButton.performClick();
        assertEquals(ForumListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
