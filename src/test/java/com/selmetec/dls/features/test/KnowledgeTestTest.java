/*
 * Drives knowledge tests through the course screens under Robolectric by finding views by their
 * shown text and clicking them as a user would. layOut gives the window a tall fixed size so every
 * row is bound. find walks the view tree depth-first for a visible exact text or hint. tap climbs
 * from the match to the first AdapterView row or clickable ancestor. The three tests cover a
 * course's test list and details, a single-test course started from its details, and a full
 * attempt in which six questions of different kinds are answered, sent, scored and then reviewed
 * with colour-coded answers.
 */
package com.selmetec.dls.features.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.course.CoursesJobTest;
import app.listeners.TestExecutionFragment;
import app.model.Question;

import com.selmetec.dls.features.coursedetails.CourseDetailsActivity;
import com.selmetec.dls.features.coursedetails.moduledetails.ModuleDetailsActivity;
import com.selmetec.dls.features.tasks.AllTasksActivity;
import com.selmetec.dls.ui.FullscreenImageActivity;
import com.selmetec.dls.ui.courselist.CoursesActivity;
import com.selmetec.itacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

import standin.JobTest;
import standin.Screens;
import standin.StandInProcess;

/**
 * Knowledge tests, from the launcher: the Courses tile, a course, a module's tests, a test's details, the test
 * taken (questions of every kind answered, the countdown, the answers sent and scored by the stand-in) and the
 * results question by question.
 */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeTestTest extends JobTest {

    /** Lays the screen out as a device would (Robolectric draws no frames itself). */
    static void layOut(Activity activity) {
        // A height of 4000 instead of a phone's lets long forms and lists bind all their rows in
        // one pass, so that find can reach them.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
        // The condition holds at once, so the call is made only for what Screens.waitFor does
        // before testing it.
        Screens.waitFor(() -> true);
    }

    /** Taps the row or control that shows the text, as a user would. */
    static void tap(Activity activity, String text) {
        // Laid out first so that isShown and the bound rows reflect the current screen.
        layOut(activity);
        View view = find(activity.getWindow().getDecorView(), text);
        assertTrue("no " + text + " in " + Screens.texts(activity), view != null);
        // Climbs from the matched view itself toward the root. At each step an AdapterView parent
        // gets an item click for this row; otherwise a view with a click listener gets
        // performClick.
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            if (child.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) child.getParent();
                // The row's position is looked up from its view, and its item id from that
                // position.
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                return;
            }
            if (child.hasOnClickListeners()) {
                child.performClick();
                return;
            }
        }
        // Reached when no ancestor up to the root is an AdapterView row or has a listener.
        throw new AssertionError(text + " does not react");
    }

    static View find(View view, String text) {
        // Hidden views and their whole subtrees are skipped, so text on an unshown pager page or a
        // gone view cannot match.
        if (!view.isShown()) {
            return null;
        }
        // Matches the full text exactly, or, for an empty field, its hint. String.valueOf turns a
        // null hint into the string "null".
        if (view instanceof TextView && (text.equals(((TextView) view).getText().toString())
                || ((TextView) view).getText().length() == 0 && text.equals(String.valueOf(((TextView) view).getHint())))) {
            return view;
        }
        // Children are searched in index order, and the first match found depth-first wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** From the launcher: login, the Courses tile, Java basics, its first module, the module's tests. */
    public static AllTasksActivity moduleTests() {
        // Each step opens a new activity, which Screens.next hands back.
        CoursesActivity courses = CoursesJobTest.openCourses("ana");
        tap(courses, "Java basics");
        CourseDetailsActivity course = Screens.next();
        // Layout is repeated on every poll because the module row only appears after the course
        // details load.
        Screens.waitFor(() -> {
            layOut(course);
            return find(course.getWindow().getDecorView(), "Getting started") != null;
        });
        tap(course, "Getting started");
        ModuleDetailsActivity module = Screens.next();
        // The menu item is delivered straight to onOptionsItemSelected instead of through a shown
        // menu.
        module.onOptionsItemSelected(new RoboMenuItem(R.id.menu_module_details_tests));
        return Screens.next();
    }

    /** The test's details screen, opened from the course's list of tests, with its details loaded. */
    static TestDetailsActivity details(Activity list, String name) {
        tap(list, name);
        TestDetailsActivity details = Screens.next();
        // A GONE progress bar is taken as the details having loaded.
        Screens.waitFor(() -> details.progressBar.getVisibility() == View.GONE);
        return details;
    }

    @Test
    public void aTestCourseListsItsTestsAndTheirDetailsShowTheRules() {
        CoursesActivity courses = CoursesJobTest.openCourses("marko");
        // Starts at page 0 and advances one page per pass. layOut after each switch lets find see
        // the new page, since find ignores unshown views.
        for (int page = 0; find(courses.viewPager, "Java certification test") == null; page++) {
            courses.viewPager.setCurrentItem(page);
            layOut(courses);
        }
        tap(courses, "Java certification test");
        CourseTestDetailsActivity list = Screens.next();
        Screens.waitFor(() -> !list.items.isEmpty());
        assertTrue(Screens.texts(list).toString(), Screens.texts(list).containsAll(
                List.of("Java certification test", "The final test of the Java programme.", "Certification test")));
        TestDetailsActivity details = details(list, "Certification test");
        assertTrue(Screens.texts(details).toString(), Screens.texts(details).containsAll(List.of("Certification test",
                "Time: 45:00", "Questions: 1", "This test can be taken only once.", "Start the test")));
    }

    @Test
    public void aSingleTestCourseOpensItsTestsDetailsAndStarts() {
        CoursesActivity courses = CoursesJobTest.openCourses("ivan");
        // The test tile sits on the pager's second page, index 1.
        courses.viewPager.setCurrentItem(1);
        TestDetailsActivity details = details(courses, "Java quick test");
        assertTrue(Screens.texts(details).toString(), Screens.texts(details).containsAll(
                List.of("Java quick test", "Time: 05:00", "Questions: 1", "Start the test")));
        details.findViewById(R.id.layoutTestDetailsStartBtn).performClick();
        TestExecutionActivity screen = Screens.next();
        assertEquals("Which type holds whole numbers?", screen.test.multipleChoiceQuestions.get(0).text);
    }

    /** The question page the pager shows for that question, once it is laid out. */
    static TestExecutionFragment page(FragmentActivity screen, Question question) {
        // Laid out so that the pager has created the fragments for its current pages.
        layOut(screen);
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // Compared with ==, so a page matches only the very Question instance taken from the
            // screen's test.
            if (fragment instanceof TestExecutionFragment && ((TestExecutionFragment) fragment).item == question) {
                return (TestExecutionFragment) fragment;
            }
        }
        throw new AssertionError("no page for " + question.text);
    }

    /** Picks the dialog's item that shows the text. */
    static void choose(String text) {
        // Items are matched by their adapter item's toString(), in the latest alert dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++) {
            if (dialog.getListView().getAdapter().getItem(i).toString().equals(text)) {
                shadowOf(dialog).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    static ClickableSpan firstGap(TextView view) {
        Spanned text = (Spanned) view.getText();
        // Returns the text's first clickable span. The cast requires the text to be Spanned, and
        // an empty span array throws ArrayIndexOutOfBoundsException.
        return text.getSpans(0, text.length(), ClickableSpan.class)[0];
    }

    @Test
    public void aTestIsTakenAnsweredSentAndScored() throws Exception {
        AllTasksActivity list = moduleTests();
        // a test whose only attempt was used is refused, with its result
        TestDetailsActivity done = details(list, "Tools quiz");
        // The single attempt is used up, so the details show the earlier result and no start
        // button.
        List<String> texts = Screens.texts(done);
        assertTrue(texts.toString(), texts.contains("You have already taken this test.\n\nPoints: 1\nScore: 50%"));
        assertFalse(texts.contains("Start the test"));
        done.finish();

        TestDetailsActivity details = details(list, "Getting started quiz");
        assertTrue(Screens.texts(details).toString(), Screens.texts(details).containsAll(
                List.of("Getting started quiz", "Time: 20:00", "Questions: 6", "Start the test")));
        details.findViewById(R.id.layoutTestDetailsStartBtn).performClick();
        TestExecutionActivity screen = Screens.next();
        List<Question> questions = screen.test.multipleChoiceQuestions;
        assertEquals(6, questions.size());

        // the countdown runs from the test's 20 minutes
        Screens.waitFor(() -> screen.test.remainingSeconds < 20 * 60);
        assertTrue(TestExecutionActivity.timerView.getText().toString().startsWith("00:19:"));

        // one answer, right
        TestExecutionFragment radio = page(screen, questions.get(0));
        // Texts 1 to 6 are the question header, its points, the question and its three options,
        // with the first text skipped. Tag 0 is the first option.
        assertEquals(List.of("Question 1 of 6", "2 points", "Which keyword declares a class?", "class", "struct", "def"),
                Screens.texts(screen).subList(1, 7));
        ((RadioButton) radio.radioLayout.findViewWithTag(0)).setChecked(true);
        // several answers, one of the two missed
        screen.findViewById(R.id.layoutTestExecutionGoNextBtn).performClick();
        TestExecutionFragment check = page(screen, questions.get(1));
        ((CheckBox) check.checkboxLayout.findViewWithTag(0)).setChecked(true);
        // a written blank
        screen.findViewById(R.id.layoutTestExecutionGoNextBtn).performClick();
        // The blank is the text layout's first child. Clicking its first span opens an input
        // dialog whose view is the EditText filled next.
        TextView blank = (TextView) page(screen, questions.get(2)).textLayout.getChildAt(0);
        firstGap(blank).onClick(blank);
        AlertDialog write = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(write).getView()).setText("void");
        write.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // pairs matched: int with whole numbers, double with floating point numbers
        screen.findViewById(R.id.layoutTestExecutionGoNextBtn).performClick();
        layOut(screen);
        // The same text is tapped twice. Each time find returns the first view that still shows
        // it, and choose picks from the dialog that opens.
        tap(screen, ".....");
        choose("whole numbers");
        tap(screen, ".....");
        choose("floating point numbers");
        // a gap filled from the offered words
        screen.findViewById(R.id.layoutTestExecutionGoNextBtn).performClick();
        // The gap's span opens a list dialog of offered words.
        TextView gap = (TextView) page(screen, questions.get(4)).fillLayout.getChildAt(0);
        firstGap(gap).onClick(gap);
        choose("main");
        // the picture question: the picture opens full screen; left unanswered
        screen.findViewById(R.id.layoutTestExecutionGoNextBtn).performClick();
        TestExecutionFragment picture = page(screen, questions.get(5));
        View image = picture.questionView.findViewById(R.id.questionImageView);
        assertTrue(image.isShown());
        image.performClick();
        // The image click starts FullscreenImageActivity with the picture's address in its "url"
        // extra.
        Intent full = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FullscreenImageActivity.class.getName(), full.getComponent().getClassName());
        assertEquals("https://www.courses.example/media/upload/img/heap.png", full.getStringExtra("url"));

        // finishing warns of the unanswered question; the answers are sent and scored
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_test_execution_finish));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("1 questions are not answered yet.\n\nFinish the test and send your answers?",
                shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for a dialog other than the confirmation, which is the scored result.
        Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        // 2 (class) + 0 (int only) + 1 (void) + 2 (pairs) + 1 (main) + 0 (no picture answer) of 9
        assertEquals("The test has been sent.\n\nPoints: 6\nScore: 67%", shadowOf(result).getMessage().toString());
        String log = StandInProcess.requests();
        // The sent form has one field per answered question. Only the first three questions'
        // fields are checked here.
        assertTrue(log, log.contains("data[params][data][radio1]=11&data[params][data][check2][]=21&data[params][data][text31]=void"));

        // the results, question by question
        result.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestResultsActivity results = Screens.next();
        List<Question> graded = results.test.otherQuestions;
        assertEquals(6, graded.size());
        // Each graded question's answered field holds its earned points, read in order.
        int[] earned = new int[6];
        for (int i = 0; i < 6; i++) {
            earned[i] = graded.get(i).answered;
        }
        assertEquals("[2, 0, 1, 2, 1, 0]", Arrays.toString(earned));
        TestExecutionFragment first = page(results, graded.get(0));
        // In review, answer controls are disabled.
        assertFalse(first.radioLayout.findViewWithTag(0).isEnabled());
        results.findViewById(R.id.layoutTestResultsGoNextBtn).performClick();
        TestExecutionFragment second = page(results, graded.get(1));
        // int chosen and right (green), boolean right but missed (blue)
        assertEquals(ContextCompat.getColor(results, R.color.test_green),
                ((ColorDrawable) second.checkboxLayout.findViewWithTag(0).getBackground()).getColor());
        // Tag 2 is a right answer that was not ticked.
        assertEquals(ContextCompat.getColor(results, R.color.test_blue),
                ((ColorDrawable) second.checkboxLayout.findViewWithTag(2).getBackground()).getColor());
    }
}
