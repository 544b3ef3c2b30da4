/*
 * Logs in, opens the FAQ from the drawer, and checks the list of the user's courses and one
 * course's questions and answers. It then starts the FAQ screen directly with another user's
 * course id and expects the server's refusal as a toast.
 */
package com.selmetec.dls.features.learning_support.faq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.selmetec.dls.features.main.MainActivity;
import com.selmetec.itacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.JobTest;
import standin.Screens;

/** The FAQ, from the main screen's drawer: the user's courses, then a course's questions and answers. */
@RunWith(RobolectricTestRunner.class)
public class FaqTest extends JobTest {
    @Test
    public void aCoursesQuestionsAndAnswersAndACourseOfAnotherUserRefused() {
        MainActivity main = Screens.logIn("marko", "marko-pass");
        FaqCoursesActivity courses = Screens.fromDrawer(main, R.id.faq_item);
        RecyclerView list = courses.findViewById(R.id.recyclerView);
        // The count must be above zero and every row drawn, so the texts are read from a complete
        // list.
        Screens.waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() == list.getAdapter().getItemCount());
        List<String> names = Screens.texts(courses);
        // The comparison is exact, so both the order of the courses and their number matter.
        assertEquals(List.of("Java basics", "Networks", "Java certification test", "Java in video"), names);

        // The row is found by the name's place in the texts, which matches the child index because
        // each row gives one text in list order.
        list.getChildAt(names.indexOf("Java basics")).performClick();
        FaqActivity faq = Screens.next();
        RecyclerView questions = faq.findViewById(R.id.recyclerView);
        // Two rows, one for each question; the texts also hold the course title.
        Screens.waitFor(() -> questions.getChildCount() == 2);
        List<String> texts = Screens.texts(faq);
        assertTrue(texts.toString(), texts.containsAll(List.of("Java basics", "Which JDK do I need?", "Java 17 or newer.",
                "Where are the exercises?", "In each unit, under Tasks.")));

        // ana's "Databases" (course 11), as its row would open it: not marko's, so the school refuses it
        Robolectric.buildActivity(FaqActivity.class, new Intent(courses, FaqActivity.class).putExtra("extra_course_id", 11)).setup();
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast shows the server's message as the app passes it on, including its prefix.
        assertEquals("no:2 You are not enrolled in course 11", ShadowToast.getTextOfLatestToast());
    }
}
