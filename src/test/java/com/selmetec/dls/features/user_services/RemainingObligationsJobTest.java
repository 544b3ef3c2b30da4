package com.selmetec.dls.features.user_services;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.obligation.RemainingObligationsAdapter;
import app.obligation.RemainingObligationsFragment;

import com.selmetec.dls.features.user_services.remaining_obligations.RemainingObligationActivity;
import com.selmetec.dls.features.user_services.remaining_obligations.RemainingObligationsActivity;
import com.selmetec.itacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.JobTest;
import standin.Screens;

/** Remaining obligations: the courses with obligations left, and one course's tests, assignments and tasks. */
@RunWith(RobolectricTestRunner.class)
public class RemainingObligationsJobTest extends JobTest {
    /** The obligations screen of the user, from the drawer: its course rows once the stand-in answered. */
    static RecyclerView courses(String user, String password, int count) {
        RemainingObligationsActivity screen = Drawer.open(user, password, R.id.remaining_duties_item);
        RemainingObligationsFragment fragment = (RemainingObligationsFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Screens.waitFor(() -> ((RemainingObligationsAdapter) fragment.adapter.getValue()).getItemCount() == count);
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    /** Taps the course row and gives the texts of the details screen it opens. */
    static List<String> details(View row) {
        row.performClick();
        RemainingObligationActivity details = Screens.next();
        Drawer.row(details.findViewById(R.id.recyclerView), 0);
        return Screens.texts(details);
    }

    @Test
    public void theObligationsLeftAreListedByCourseWithTheirKinds() {
        RecyclerView list = courses("ana", "ana-pass", 2);
        View java = Drawer.row(list, 0);
        assertEquals(List.of("Java basics", "Databases"), Screens.texts((Activity) list.getContext()));
        assertEquals(List.of("Java basics", "Tests", "Java test 1", "Tasks", "Read chapter 2"), details(java));
        assertEquals(List.of("Databases", "Assignments", "SQL queries"), details(Drawer.row(list, 1)));
    }

    @Test
    public void aTestAlreadyTakenIsNotAnObligationLeft() {
        RecyclerView list = courses("marko", "marko-pass", 1);
        assertEquals(List.of("Java basics"), details(Drawer.row(list, 0)));
    }
}
