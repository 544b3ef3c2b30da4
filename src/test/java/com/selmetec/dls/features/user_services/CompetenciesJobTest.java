package com.selmetec.dls.features.user_services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import app.competencies.CompetentCoursesFragment;
import app.competencies.CompetentModulesFragment;

import com.selmetec.dls.features.user_services.competencies.CompetentCoursesActivity;
import com.selmetec.dls.features.user_services.competencies.CompetentModulesActivity;
import com.selmetec.itacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.JobTest;
import standin.Screens;

/** Competencies: the user's courses, and a course's modules with their competencies and whether each is completed. */
@RunWith(RobolectricTestRunner.class)
public class CompetenciesJobTest extends JobTest {
    @Test
    public void aCoursesModulesShowTheirCompetenciesAndOnlyCompletedOnesAreTicked() {
        CompetentCoursesActivity courses = Drawer.open("ana", "ana-pass", R.id.competences_item);
        CompetentCoursesFragment courseList = (CompetentCoursesFragment) courses.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Screens.waitFor(() -> courseList.adapter.getItemCount() == 2);
        View java = Drawer.row(courseList.getView().findViewById(R.id.recyclerView), 0);
        assertEquals(List.of("Java basics", "Databases"), Screens.texts(courses));

        java.performClick();
        CompetentModulesActivity modules = Screens.next();
        CompetentModulesFragment moduleList = (CompetentModulesFragment) modules.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Screens.waitFor(() -> moduleList.adapter.getItemCount() == 2);
        RecyclerView list = moduleList.getView().findViewById(R.id.recyclerView);
        View basics = Drawer.row(list, 0);
        View objects = Drawer.row(list, 1);
        assertEquals(List.of("Basics", "- Writes loops and conditions\n- Uses variables and types", "Objects", "- Designs classes"),
                Screens.texts(modules));
        assertTrue(((CheckBox) basics.findViewById(R.id.completedCheckBox)).isChecked());
        // the module whose material is not all passed shows no tick
        CheckBox notCompleted = objects.findViewById(R.id.completedCheckBox);
        assertFalse(notCompleted.isChecked());
        assertEquals(View.INVISIBLE, notCompleted.getVisibility());
    }
}
