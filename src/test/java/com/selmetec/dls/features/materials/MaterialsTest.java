/*
 * One test walks the materials feature. Opening it from the drawer shows the general categories,
 * the home button slides out a drawer listing the user's courses, and expanding the semester group
 * shows a course, whose tap opens its materials list. A material without a file leaves the
 * progress bar hidden. A material with a file is written to the app's external Downloads directory
 * and then offered to an app that can open it, which on this device ends in a 'no app' toast.
 */
package com.selmetec.dls.features.materials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;

import com.selmetec.dls.features.main.MainActivity;
import com.selmetec.itacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import standin.JobTest;
import standin.Screens;

/** Materials: the general categories and the user's courses; a course's materials, one downloaded from its file's address; one with no file does nothing. */
@RunWith(RobolectricTestRunner.class)
public class MaterialsTest extends JobTest {
    @Test
    public void aCoursesMaterialIsDownloadedFromItsAddress() throws Exception {
        MainActivity main = Screens.logIn("ana", "ana-pass");
        MaterialMainActivity materials = Screens.fromDrawer(main, R.id.drawer_main_materials);
        View screen = materials.getWindow().getDecorView();
        Screens.waitFor(() -> Screens.texts(screen).contains("School rules"));
        // The courses are in the drawer that the home button opens; the user opens it, then the semester.
        materials.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // Sixty 17 ms frames, about a second, let the drawer's scroller finish opening, because
        // Robolectric draws no frames itself.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            materials.drawerLayout.computeScroll();
        }
        ExpandableListView courses = materials.findViewById(R.id.course_list_fragment_container).findViewById(R.id.expandable_list_view);
        Screens.texts(screen);
        // Flat position 0 is the semester group, and clicking it expands the group, so the course
        // row and its details join the screen's texts.
        courses.performItemClick(null, 0, 0);
        assertEquals(List.of("School rules", "semester", "Java basics", "2026/27", "Classes: 30"), Screens.texts(screen));
        // With the group expanded, flat position 1 is the first course under it.
        courses.performItemClick(null, 1, 0);
        MaterialListActivity course = Screens.next();
        View list = course.getWindow().getDecorView();
        Screens.waitFor(() -> Screens.texts(list).contains("Variables and types"));

        // The user has allowed the app to write its files (this host has no app that shows them).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        ExpandableListView materialsList = course.findViewById(R.id.expandable_list_view);
        // Position 2 is a material with no file, so tapping it starts nothing and the progress bar
        // stays hidden.
        materialsList.performItemClick(null, 2, 0);
        assertFalse(course.findViewById(R.id.progress_bar).isShown());
        materialsList.performItemClick(null, 1, 0);
        // Position 1 has a file. The 'no app' toast shows once the download is done and opening it
        // fails, so the test waits for that toast before reading the file.
        Screens.waitFor(() -> course.getString(R.string.error_message_no_app).equals(ShadowToast.getTextOfLatestToast()));
        // The file is stored under its own name in the app's external Downloads directory, and its
        // contents are the text the server served.
        File file = new File(course.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "java-01.txt");
        assertEquals("Variables and types\nLecture 1 of Java basics\n", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
