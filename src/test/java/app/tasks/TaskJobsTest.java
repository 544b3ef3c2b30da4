/*
 * Drives the tasks features through real screens under Robolectric. Helpers log in, open the Tasks
 * tile, tap count buttons and list rows, confirm dialogs, wait for toasts, write files to external
 * storage and answer the file picker's request. The tests check the counts of each kind of
 * obligation, a module's grouped list, the calendar's date text and its sort by course, and the
 * whole life of a task and of an assignment. That life runs from a refused empty send, through
 * saves, a file picked, uploaded and deleted, to a send and a read-only reopen. The last test runs
 * the app's file browser as the picker. Server side effects are read from StandInProcess.requests,
 * one request per line.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.calendar.CalendarTasksState;
import app.calendar.CalendarTasksViewModel;
import app.model.Assignment;
import app.model.Attachment2;
import app.model.Course;
import app.model.Course2;

import com.selmetec.dls.features.assigment_execution.AssignmentExecutionActivity;
import com.selmetec.dls.features.calendartasks.CalendarTasksActivity;
import com.selmetec.dls.features.main.MainActivity;
import com.selmetec.dls.features.support.SendEmailActivity;
import com.selmetec.dls.features.tasks.AllTasksActivity;
import com.selmetec.dls.features.tasks.TaskExecutionActivity;
import com.selmetec.dls.features.test.KnowledgeTestTest;
import com.selmetec.dls.features.test.TestDetailsActivity;
import com.selmetec.dls.ui.FileBrowserActivity;
import com.selmetec.dls.ui.views.CountButton;
import com.selmetec.itacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import standin.JobTest;
import standin.Screens;
import standin.StandInProcess;

/**
 * The Tasks tile's jobs, from the launcher and the login: the obligations of each kind, the calendar's lists by
 * date with its filter and sort, a task and an assignment answered, given a file and sent, and the file browser
 * that picks the file a task uploads.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest extends JobTest {
    /** Lays the screen out at a phone's size, as the host does before it draws. */
    static void layout(Activity activity) {
        // Measures the decor view at exactly 480 by 800 and lays it out at that size. Lists then
        // create their row views, so getChildAt, findViewHolderForAdapterPosition and isShown work
        // on them.
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        // Lets work queued by the layout run before the caller reads the screen.
        Screens.waitFor(() -> true);
    }

    /** Launcher and login: the main screen once its counts came. */
    static MainActivity logIn(String user) {
        // Each test user's password is the name with -pass appended: a user "x" logs in with
        // "x-pass".
        MainActivity main = Screens.logIn(user, user + "-pass");
        // A value in statesLiveData marks the main screen's counts as arrived.
        Screens.waitFor(() -> main.viewModel.statesLiveData.getValue() != null);
        return main;
    }

    /** The main screen's Tasks tile (its count checked): the tasks screen once the obligations came. */
    static CalendarTasksActivity openTasks(MainActivity main, String tileCount) {
        // Laid out first so the tile's texts and its view holder exist.
        layout(main);
        List<String> texts = Screens.texts(main);
        // The tile's count is the text right after the "Tasks" label in the order Screens.texts
        // gives.
        assertEquals(tileCount, texts.get(texts.indexOf("Tasks") + 1));
        int tile = 0;
        // Walks the adapter's items to the first one of type 101. With no such item it runs past
        // the end and get throws IndexOutOfBoundsException.
        while (main.adapter.items.get(tile).type != 101) {
            tile++;
        }
        // findViewHolderForAdapterPosition returns null for an item that is not laid out, which is
        // why layout ran above.
        RecyclerView.ViewHolder holder = main.recyclerView.findViewHolderForAdapterPosition(tile);
        holder.itemView.performClick();
        CalendarTasksActivity tasks = Screens.next();
        // ViewModelProvider on the activity returns the same view model instance the activity
        // uses, so its state shows when the obligations have loaded.
        CalendarTasksViewModel model = new ViewModelProvider(tasks).get(CalendarTasksViewModel.class);
        // The Data state marks the obligations as loaded.
        Screens.waitFor(() -> model.getState().getValue() instanceof CalendarTasksState.Data);
        layout(tasks);
        return tasks;
    }

    /**
     * The count buttons are CountButton views, so their countView can be read directly.
     */
    static CountButton button(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Taps a count button of the tasks screen and the row of the list it opens that shows the name. */
    static <T extends Activity> T openRow(CalendarTasksActivity tasks, int button, String name) {
        // The tap switches the screen to that kind's list. It is then laid out so the list has
        // rows.
        button(tasks, button).performClick();
        layout(tasks);
        ListView list = tasks.findViewById(R.id.listCalendarTasks);
        for (int i = 0; i < list.getCount(); i++) {
            // getView with a null convertView builds a fresh row for every position. Rows that are
            // not on screen are therefore checked as well.
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.txtCalendarTaskListitemName)).getText().toString())) {
                // The built row, its position and the position again as id go to the list's click
                // handling, which opens the item's screen.
                list.performItemClick(row, i, i);
                return Screens.next();
            }
        }
        // Reached when no row of the list shows the name.
        throw new AssertionError("no row " + name);
    }

    /** Whether the stand-in got a call of the method with the text in its request. */
    static boolean requested(String method, String text) {
        // Each recorded request is one line. The method must appear followed by "&", so a longer
        // method name with the same start does not match. The text must be on that same line.
        for (String line : StandInProcess.requests().split("\n")) {
            if (line.contains("data[method]=" + method + "&") && line.contains(text)) {
                return true;
            }
        }
        return false;
    }

    static AlertDialog dialog() {
        // ShadowAlertDialog.getLatestDialog gives the dialog shown last. It is cast to the
        // framework AlertDialog so its buttons can be read.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** The latest dialog's positive button, and what the app does on it. */
    static void confirm() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the app handle the click before the next dialog or screen is read.
        Screens.waitFor(() -> true);
    }

    static String message(AlertDialog dialog) {
        // The message as the shadow holds it, turned into a String for equality checks.
        return shadowOf(dialog).getMessage().toString();
    }

    static void waitForToast(String text) {
        // Compares with the latest toast only. A null latest toast makes equals false, so waiting
        // goes on.
        Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A file in the device's storage, in a folder of its own. */
    static File storedFile(String folder, String name, String content) throws Exception {
        // The folder sits under the external storage root. mkdirs creates it when it is missing.
        File file = new File(new File(Environment.getExternalStorageDirectory(), folder), name);
        file.getParentFile().mkdirs();
        // Files.write replaces any earlier content. An empty string gives a zero-byte file, which
        // the assignment test uses.
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** The file picker's request that the screen made, answered by the picker with the file. */
    static void pick(Activity screen, Intent request, int resultCode, Intent result) {
        // receiveResult hands the code and data to the screen as the answer to its request.
        shadowOf(screen).receiveResult(request, resultCode, result);
        Screens.waitFor(() -> true);
    }

    static Intent pickerRequest(Activity screen) {
        // Takes the next intent started for a result and requires it to be an ACTION_GET_CONTENT
        // request.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        return request.intent;
    }

    @Test
    public void tasksTileShowsTheObligationsOfEachKindAsManyAsTheTileCountsAndTheGroupsInstructions() {
        MainActivity main = logIn("ana");
        // The tile must read 3, and each of the three count buttons below 1.
        CalendarTasksActivity tasks = openTasks(main, "3");
        for (int id : new int[] {R.id.assignmentsCountButton, R.id.tasksCountButton, R.id.testsCountButton}) {
            assertEquals("1", button(tasks, id).countView.getText().toString());
            // isShown works here only because openTasks laid the screen out.
            assertTrue(button(tasks, id).isShown());
        }
        assertTrue(button(tasks, R.id.sortByCourseButton).isShown());
        // With obligations present, the empty-list text is hidden.
        assertFalse(tasks.findViewById(R.id.emptyTextView).isShown());

        // the instruction files of the user's group, on the support screen of the drawer
        SendEmailActivity support = Screens.fromDrawer(main, R.id.drawer_main_support);
        support.findViewById(R.id.sendEmailInstructionsBtn).performClick();
        // The instructions button shows a list dialog. Its items are compared as strings.
        Screens.waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
        assertEquals(List.of("Sending a task"), List.of(shadowOf(dialog()).getItems()).stream().map(Object::toString).collect(Collectors.toList()));
    }

    @Test
    public void aModulesListOpensItsTestsTasksAndAssignments() {
        // from the launcher: the Courses tile, Java basics, its first module, the module's menu entry
        AllTasksActivity list = KnowledgeTestTest.moduleTests();
        layout(list);
        assertEquals("Java basics", list.getTitle().toString());
        List<String> texts = Screens.texts(list);
        assertTrue(texts.toString(), texts.containsAll(List.of("Getting started", "Tools and the first program")));
        String tests = list.getString(R.string.calendar_tests);
        // From the tests header to the end, each group header is followed by its rows: tests
        // first, then tasks, then assignments.
        assertEquals(List.of(tests, "Getting started quiz", "Tools quiz", list.getString(R.string.calendar_tasks), "Write hello world",
                list.getString(R.string.calendar_assignments), "Install and run"), texts.subList(texts.indexOf(tests), texts.size()));
        ListView rows = list.findViewById(R.id.listModuleTests);
        // a group's header opens nothing
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // A header row starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // a test opens its details with the course and module, a task and an assignment their screens
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TestDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details intent carries the test, module and course as serialized extras, each
        // checked by name or title.
        assertEquals("Getting started quiz", ((app.model.Test) details.getSerializableExtra("test")).name);
        assertEquals("Getting started", ((Course2) details.getSerializableExtra("module")).name);
        assertEquals("Java basics", ((Course) details.getSerializableExtra("course")).title);
        rows.performItemClick(rows.getChildAt(4), 4, 4);
        Intent task = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TaskExecutionActivity.class.getName(), task.getComponent().getClassName());
        // The task travels as an Attachment2 extra named task with id 9001.
        assertEquals(9001, ((Attachment2) task.getSerializableExtra("task")).id);
        rows.performItemClick(rows.getChildAt(6), 6, 6);
        Intent assignment = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AssignmentExecutionActivity.class.getName(), assignment.getComponent().getClassName());
        // The assignment travels as an Assignment extra with id 8001.
        assertEquals(8001, ((Assignment) assignment.getSerializableExtra("assignment")).id);
    }

    @Test
    public void calendarListsEachKindByDateAndSortsByCourse() {
        CalendarTasksActivity tasks = openTasks(logIn("ana"), "3");
        // a test opens its details screen with the test the list holds
        button(tasks, R.id.testsCountButton).performClick();
        layout(tasks);
        List<String> texts = Screens.texts(tasks);
        // The test's name is followed directly by its course's name in the screen's texts.
        assertEquals(List.of("Java test 1", "Java basics"), texts.subList(texts.indexOf("Java test 1"), texts.indexOf("Java test 1") + 2));
        ListView list = tasks.findViewById(R.id.listCalendarTasks);
        // due on 18 December at the school: the day the calendar shows it on
        assertEquals("18. dec 2026.", ((TextView) list.getChildAt(0).findViewById(R.id.txtCalendarTaskListitemTime)).getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TestDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The test in the extra carries moduleId 31, as the list held it.
        assertEquals(31, ((app.model.Test) details.getSerializableExtra("test")).moduleId);

        // onBackPressed leaves the tests list before the sort button is used.
        tasks.onBackPressed();
        layout(tasks);
        button(tasks, R.id.sortByCourseButton).performClick();
        layout(tasks);
        Spinner courses = tasks.findViewById(R.id.spinner);
        // The spinner holds exactly the two courses the loop below selects.
        assertEquals(2, courses.getCount());
        for (String course : new String[] {"Java basics", "Databases"}) {
            int position = 0;
            // Finds the course's position by its text. A course that is not listed would run past
            // the end.
            while (!courses.getItemAtPosition(position).toString().equals(course)) {
                position++;
            }
            // Selecting the course is followed by two layout passes before the screen's texts are
            // read.
            courses.setSelection(position);
            layout(tasks);
            layout(tasks);
            List<String> shown = new ArrayList<>(Screens.texts(tasks));
            // retainAll keeps only the three obligation names, in screen order. The assertion
            // therefore checks both which ones show and in what order.
            shown.retainAll(List.of("Read chapter 2", "Java test 1", "SQL queries"));
            // a course's obligations, the nearest first
            assertEquals(course.equals("Java basics") ? List.of("Java test 1", "Read chapter 2") : List.of("SQL queries"), shown);
        }
    }

    @Test
    public void taskIsAnsweredGivenAFileAndSentAndReopenedAsTheServerKeptIt() throws Exception {
        CalendarTasksActivity tasks = openTasks(logIn("ana"), "3");
        TaskExecutionActivity task = openRow(tasks, R.id.tasksCountButton, "Read chapter 2");
        // A GONE progress bar marks the task's data as loaded.
        Screens.waitFor(() -> task.progressBar.getVisibility() == View.GONE);
        layout(task);
        assertEquals("Read chapter 2", ((TextView) task.findViewById(R.id.txtTaskDetailsName)).getText().toString());
        WebView description = task.findViewById(R.id.webTaskDetailsDescription);
        // The description is loaded into the WebView as HTML. The shadow keeps the data of the
        // last loadDataWithBaseURL call.
        assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("<body>Read chapter 2 and sum it up in a few sentences.</body>"));

        // sending with no answer only asks for one
        task.onOptionsItemSelected(new RoboMenuItem(R.id.menu_task_execution_send));
        // Confirms the send. With no answer the app replies with a dialog asking for one.
        confirm();
        assertEquals(task.getString(R.string.task_answer_must_enter), message(dialog()));
        dialog().dismiss();

        // each save reaches the server, the second one too
        for (String answer : new String[] {"Chapter 2 is about", "Chapter 2 is about loops."}) {
            ((EditText) task.findViewById(R.id.editTaskAnswerContent)).setText(answer);
            task.findViewById(R.id.layoutTaskAnswerSaveBtn).performClick();
            // The save request must carry the exact answer and IDIstorijaTask 11. This tells the
            // second save, with its longer text, apart from the first.
            Screens.waitFor(() -> requested("TaskServis.zapamtiIzmene", "[txtContent]=" + answer + "&data[params][0][IDIstorijaTask]=11"));
        }

        // Page 2 of the task's pager holds the file controls.
        task.viewPager.setCurrentItem(2);
        layout(task);
        TextView select = task.findViewById(R.id.txtTaskFileSelectBtn);
        assertEquals(task.getString(R.string.task_file_select), select.getText().toString());
        select.performClick();
        File picked = storedFile("notes", "summary.txt", "Loops repeat a block.");
        // The picker answers with a file URI to the stored file. The select button then shows its
        // name.
        pick(task, pickerRequest(task), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals("summary.txt", select.getText().toString());
        task.findViewById(R.id.layoutTaskFileUploadBtn).performClick();
        // The upload is finished once the upload-finished toast appears.
        waitForToast(task.getString(R.string.task_file_upload_finished));

        // an uploaded file is replaced only once it is deleted
        select.performClick();
        // Tapping select on an uploaded file asks to delete it, and confirm agrees.
        confirm();
        waitForToast(task.getString(R.string.task_file_deleted));
        // After the delete, the button offers a file selection again.
        assertEquals(task.getString(R.string.task_file_select), select.getText().toString());

        task.onOptionsItemSelected(new RoboMenuItem(R.id.menu_task_execution_send));
        confirm();
        // The send's result comes as a dialog. Its text is waited for before it is confirmed,
        // which closes the screen.
        Screens.waitFor(() -> task.getString(R.string.task_finish_sent).equals(message(dialog())));
        confirm();
        assertTrue(task.isFinishing());

        // reopened: the answer kept, the task sent, so nothing can be changed any more
        ListView list = tasks.findViewById(R.id.listCalendarTasks);
        // The task is opened again from row 0 of the list that is still on the tasks screen.
        list.performItemClick(list.getChildAt(0), 0, 0);
        TaskExecutionActivity again = Screens.next();
        Screens.waitFor(() -> again.progressBar.getVisibility() == View.GONE);
        layout(again);
        EditText answer = again.findViewById(R.id.editTaskAnswerContent);
        assertEquals("Chapter 2 is about loops.", answer.getText().toString());
        // The answer box is disabled and the save button hidden because the task has been sent.
        assertFalse(answer.isEnabled());
        assertFalse(again.findViewById(R.id.layoutTaskAnswerSaveBtn).isShown());
        assertEquals(1, again.task.size);
    }

    @Test
    public void assignmentIsAnsweredGivenAFileAndSentAndReopenedAsTheServerKeptIt() throws Exception {
        CalendarTasksActivity tasks = openTasks(logIn("ana"), "3");
        AssignmentExecutionActivity assignment = openRow(tasks, R.id.assignmentsCountButton, "SQL queries");
        // The assignment screen builds its pager later, so viewPager is waited for before layout.
        Screens.waitFor(() -> assignment.viewPager != null);
        layout(assignment);
        assertEquals("SQL queries", ((TextView) assignment.findViewById(R.id.txtAssignmentDetailsName)).getText().toString());
        WebView description = assignment.findViewById(R.id.webAssignmentDetailsDescription);
        assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("<body>Write a query that lists each course with its students.</body>"));

        assignment.onOptionsItemSelected(new RoboMenuItem(R.id.menu_assignment_execution_send));
        confirm();
        assertEquals(assignment.getString(R.string.assignment_answer_must_enter), message(dialog()));
        dialog().dismiss();

        ((EditText) assignment.findViewById(R.id.editAssignmentAnswerContent)).setText("SELECT * FROM courses");
        assignment.findViewById(R.id.layoutAssignmentAnswerSaveBtn).performClick();
        // This save is checked through its toast, not through the request log.
        waitForToast("Saved.");

        assignment.viewPager.setCurrentItem(2);
        layout(assignment);
        TextView select = assignment.findViewById(R.id.txtAssignmentFileSelectBtn);
        // an empty file is refused by the server: the app says so and offers the upload again
        select.performClick();
        // storedFile with empty content writes a zero-byte file for the upload.
        pick(assignment, pickerRequest(assignment), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(storedFile("sql", "empty.sql", ""))));
        assignment.findViewById(R.id.layoutAssignmentFileUploadBtn).performClick();
        // The failure arrives as a dialog whose text is waited for.
        Screens.waitFor(() -> assignment.getString(R.string.assignment_file_upload_failed).equals(message(dialog())));
        confirm();
        // After the failure dialog is confirmed, the upload button is still shown, so the same
        // step can be repeated.
        assertTrue(assignment.findViewById(R.id.layoutAssignmentFileUploadBtn).isShown());

        select.performClick();
        File picked = storedFile("sql", "query.sql", "SELECT * FROM courses;");
        pick(assignment, pickerRequest(assignment), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals("query.sql", select.getText().toString());
        assignment.findViewById(R.id.layoutAssignmentFileUploadBtn).performClick();
        // The non-empty file is uploaded, and the finished toast confirms it.
        waitForToast(assignment.getString(R.string.assignment_file_upload_finished));

        select.performClick();
        confirm();
        waitForToast(assignment.getString(R.string.assignment_file_deleted));
        assertEquals(assignment.getString(R.string.assignment_file_select), select.getText().toString());

        assignment.onOptionsItemSelected(new RoboMenuItem(R.id.menu_assignment_execution_send));
        confirm();
        Screens.waitFor(() -> assignment.getString(R.string.assignment_finish_sent).equals(message(dialog())));
        confirm();
        assertTrue(assignment.isFinishing());

        ListView list = tasks.findViewById(R.id.listCalendarTasks);
        list.performItemClick(list.getChildAt(0), 0, 0);
        AssignmentExecutionActivity again = Screens.next();
        Screens.waitFor(() -> again.viewPager != null);
        layout(again);
        // reopened: the answer kept, the assignment sent, so it can neither be changed nor sent again
        EditText answer = again.findViewById(R.id.editAssignmentAnswerContent);
        assertEquals("SELECT * FROM courses", answer.getText().toString());
        assertFalse(answer.isEnabled());
        // The save button is GONE, not merely disabled, once the assignment has been sent.
        assertEquals(View.GONE, again.findViewById(R.id.layoutAssignmentAnswerSaveBtn).getVisibility());
        RoboMenu menu = new RoboMenu(again);
        // The reopened activity fills a RoboMenu through its own onCreateOptionsMenu. The send
        // item's visibility is therefore the one the screen would show.
        again.onCreateOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.menu_assignment_execution_send).isVisible());
    }

    @Test
    public void fileBrowserPicksTheFileThatTheTaskUploads() throws Exception {
        // The file is written before login, so the browser finds it when it lists storage.
        File picked = storedFile("docs", "jdk.txt", "openjdk version 17");
        CalendarTasksActivity tasks = openTasks(logIn("marko"), "2");
        // marko has no assignment: the tasks screen offers none
        assertFalse(button(tasks, R.id.assignmentsCountButton).isShown());
        TaskExecutionActivity task = openRow(tasks, R.id.tasksCountButton, "Install the JDK");
        Screens.waitFor(() -> task.progressBar.getVisibility() == View.GONE);
        // Page 2 of the task's pager holds the file controls.
        task.viewPager.setCurrentItem(2);
        layout(task);
        TextView select = task.findViewById(R.id.txtTaskFileSelectBtn);

        // the picker that the device offers for the task's upload is the app's file browser
        select.performClick();
        Intent request = pickerRequest(task);
        // resolveActivity through the package manager shows which activity answers the GET_CONTENT
        // request.
        assertEquals(FileBrowserActivity.class.getName(),
                task.getPackageManager().resolveActivity(request, 0).activityInfo.name);
        // Robolectric does not start the resolved activity itself, so the browser is built and set
        // up here with a copy of the request.
        FileBrowserActivity browser = Robolectric.buildActivity(FileBrowserActivity.class, new Intent(request)).setup().get();
        String root = Environment.getExternalStorageDirectory().getPath();
        // At start the browser shows the storage root's path among its texts.
        assertTrue(Screens.texts(browser).contains(root));
        ListView list = browser.findViewById(R.id.listFileBrowser);
        // getPosition finds the folder's entry by its path. Tapping it opens the folder, whose
        // first item is then the stored file.
        list.performItemClick(null, browser.adapter.getPosition(picked.getParent()), 0);
        assertEquals(picked.getPath(), browser.adapter.getItem(0));
        // The parent button goes back to the root, which the path text then shows.
        browser.findViewById(R.id.btnFileBrowserParent).performClick();
        assertEquals(root, ((TextView) browser.findViewById(R.id.txtFileBrowserPath)).getText().toString());
        list.performItemClick(null, browser.adapter.getPosition(picked.getParent()), 0);
        // the select button hands back the folder, which is no file: the task keeps asking for one
        browser.findViewById(R.id.btnFileBrowserSelect).performClick();
        // The browser's result code and intent go back to the task as the picker's answer.
        pick(task, request, shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
        // The button still offers a selection, so the folder was not taken as the task's file.
        assertEquals(task.getString(R.string.task_file_select), select.getText().toString());

        select.performClick();
        request = pickerRequest(task);
        browser = Robolectric.buildActivity(FileBrowserActivity.class, new Intent(request)).setup().get();
        list = browser.findViewById(R.id.listFileBrowser);
        list.performItemClick(null, browser.adapter.getPosition(picked.getParent()), 0);
        // Tapping the file's own entry finishes the browser with that file as the result.
        list.performItemClick(null, browser.adapter.getPosition(picked.getPath()), 0);
        assertTrue(browser.isFinishing());
        pick(task, request, shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
        assertEquals("jdk.txt", select.getText().toString());
        task.findViewById(R.id.layoutTaskFileUploadBtn).performClick();
        waitForToast(task.getString(R.string.task_file_upload_finished));

        // reopened, the task names the file the server keeps, and the server holds the picked file's bytes
        task.finish();
        ListView rows = tasks.findViewById(R.id.listCalendarTasks);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        TaskExecutionActivity again = Screens.next();
        Screens.waitFor(() -> again.progressBar.getVisibility() == View.GONE);
        // link holds the name under which the server keeps the file. It ends with "_jdk.txt" after
        // a varying prefix.
        String kept = again.task.link;
        assertTrue(kept, kept.endsWith("_jdk.txt"));
        // Reading the kept file's URL must give back the bytes that were written at the start.
        // try-with-resources closes the stream.
        try (InputStream in = new URL("https://www.portal.example/uploads/task/12/" + kept).openStream()) {
            assertEquals("openjdk version 17", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
