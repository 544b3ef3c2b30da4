package com.selmetec.dls.features.user_services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.success.SuccessCourseAdapter;
import app.success.SuccessCoursesFragment;
import app.success.SuccessModuleAdapter;
import app.success.SuccessModulesFragment;

import com.selmetec.dls.features.main.MainActivity;
import com.selmetec.dls.features.user_services.success.SuccessCoursesActivity;
import com.selmetec.dls.features.user_services.success.SuccessModulesActivity;
import com.selmetec.itacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.JobTest;
import standin.Screens;

/**
 * Success by course and by module. Nothing in the app opens SuccessCoursesActivity: it is started with the intent
 * its own code would build, from the main screen of a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class SuccessJobTest extends JobTest {
    @Test
    public void successIsShownByCourseThenByModule() {
        MainActivity main = Screens.logIn("ana", "ana-pass");
        main.startActivity(new Intent(main, SuccessCoursesActivity.class));
        SuccessCoursesActivity courses = Screens.next();
        SuccessCoursesFragment courseList = (SuccessCoursesFragment) courses.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Screens.waitFor(() -> ((SuccessCourseAdapter) courseList.adapter.getValue()).getItemCount() == 2);
        View java = Drawer.row(courseList.getView().findViewById(R.id.recyclerView), 0);
        // material passed, then credits won
        assertEquals(List.of("Java basics", "70%", "50%", "Databases", "100%", "100%"), Screens.texts(courses));

        java.performClick();
        SuccessModulesActivity modules = Screens.next();
        SuccessModulesFragment moduleList = (SuccessModulesFragment) modules.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Screens.waitFor(() -> ((SuccessModuleAdapter) moduleList.adapter.getValue()).getItemCount() == 2);
        Drawer.row(moduleList.getView().findViewById(R.id.recyclerView), 0);
        assertEquals(List.of("Java basics", "Basics", "100%", "100%", "90/4", "14", "Objects", "40%", "0%", "20/4", "5"),
                Screens.texts(modules));
    }

    @Test
    public void modulesOfNoCourseShowTheServersRefusal() {
        MainActivity main = Screens.logIn("marko", "marko-pass");
        SuccessModulesActivity modules = Robolectric.buildActivity(SuccessModulesActivity.class, new Intent(main, SuccessModulesActivity.class)).setup().get();
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("no:2 No such course", ShadowToast.getTextOfLatestToast());
        ProgressBar progress = modules.findViewById(R.id.progressBar);
        assertFalse(progress.isShown());
    }
}
