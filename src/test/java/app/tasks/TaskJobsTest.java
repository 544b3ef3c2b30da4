package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import androidx.lifecycle.MutableLiveData;

import app.assignment.ui.AssignmentViewModel;
import app.calendar.CalendarTask;
import app.calendar.TaskDateComparator;
import app.elearning.task.ObligationsTask;
import app.model.Assignment;
import app.model.Attachment2;
import app.tasks.execution.ui.TaskExecutionViewModel;

import com.selmetec.dls.ui.FileBrowserActivity;
import com.selmetec.itacademy.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The task, assignment and calendar server calls as their view models run them, and the file browser. */
@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final List<String> urls = new ArrayList<>();

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void taskIsLoadedThenItsAnswerSent() {
    TaskExecutionViewModel model = new TaskExecutionViewModel(app);
    model.task = new Attachment2(7);
    model.submitResult = new MutableLiveData<>();
    model.new SubmitTaskLoader() {
      @Override public String fetchBody(String url) {
        urls.add(url);
        return "{\"result\":{\"istorija_task\":{\"naziv\":\"Essay\",\"opis\":\"Write it\",\"odgovor\":\"Draft\","
            + "\"nazivFajla\":\"essay.pdf\",\"status\":0}}}";
      }
    }.executeOnExecutor(Runnable::run, model.task);
    idle();
    Attachment2 task = model.submitResult.getValue();
    assertTrue(urls.get(0).contains("TaskServis.vratiTask") && urls.get(0).endsWith("[IDIstorijaTask]=7"));
    assertTrue(task.submitted);
    assertEquals("Draft", task.comment);
    assertEquals("essay.pdf", task.link);
    assertTrue(task.description.contains("<body>Write it</body>"));

    // The answer typed into the answer tab goes out as txtContent; only a reply marks the task sent.
    task.comment = "My answer";
    model.saveResult = new MutableLiveData<>();
    model.new SaveTaskLoader() {
      @Override public String fetchBody(String url) {
        urls.add(url);
        return null;
      }
    }.executeOnExecutor(Runnable::run, task);
    idle();
    assertTrue(urls.get(1).contains("TaskServis.posaljiTask") && urls.get(1).contains("[txtContent]=My+answer"));
    assertFalse(model.saveResult.getValue().graded);
    model.new SaveTaskLoader() {
      @Override public String fetchBody(String url) {
        return "{\"result\":true}";
      }
    }.executeOnExecutor(Runnable::run, task);
    idle();
    assertTrue(model.saveResult.getValue().graded);
    assertEquals(1, model.saveResult.getValue().size);
  }

  @Test
  public void assignmentOpensByLoadingAndIsSentOnlyOnSubmit() {
    AssignmentViewModel model = new AssignmentViewModel(app);
    Assignment assignment = new Assignment(3);
    model.saveResult = new MutableLiveData<>();
    model.new SaveAssignmentTask() {
      @Override public String fetchBody(String url) {
        urls.add(url);
        return "{\"result\":{\"istorija_assignment\":{\"nazivAssignmenta\":\"Project\",\"pitanje\":\"Build\","
            + "\"odgovor\":\"\",\"status\":1,\"fajlNaziv\":\"\"}}}";
      }
    }.executeOnExecutor(Runnable::run, assignment);
    idle();
    assertTrue(urls.get(0).contains("AssignmentServis.vratiAssignment"));
    assertTrue(model.saveResult.getValue().graded);
    assertFalse(assignment.submitted);
    assertFalse(assignment.locked);

    model.loadResult = new MutableLiveData<>();
    model.new LoadAssignmentTask() {
      @Override public String fetchBody(String url) {
        urls.add(url);
        return "{\"result\":true}";
      }
    }.executeOnExecutor(Runnable::run, assignment);
    idle();
    assertTrue(urls.get(1).contains("AssignmentServis.posaljiAssignment"));
    assertTrue(model.loadResult.getValue().locked);
  }

  @Test
  @SuppressWarnings("unchecked")
  public void obligationsKeepTheirCourseAndSortByDate() {
    ObligationsTask task = new ObligationsTask() {
      @Override public Context getContext() {
        return app;
      }

      @Override public String fetchBody(String url) {
        return "{\"result\":{\"\":{\"kursevi\":{\"12\":{\"NazivKursa\":\"Java\"}}},"
            + "\"1700000000\":{\"kursevi\":{\"12\":{\"task\":[{\"naziv\":\"Late\",\"IDIstorijaTask\":5}]}}},"
            + "\"1600000000\":{\"kursevi\":{\"12\":{\"test\":[{\"naziv\":\"Early\",\"IDIstorijaTest\":6}]}}},"
            + "\"1000\":{\"kursevi\":{\"12\":{\"task\":[{\"naziv\":\"Too old\"}]}}}}}";
      }
    };
    List<CalendarTask> tasks = (List<CalendarTask>) task.doInBackground(new Void[0]);
    assertEquals(2, tasks.size());
    tasks.sort(new TaskDateComparator<>());
    assertEquals("Early", tasks.get(0).testTitle);
    assertEquals(3, tasks.get(0).type);
    assertEquals(5, tasks.get(1).taskId);
    assertEquals("12", tasks.get(1).courseId);
    assertEquals("Java", tasks.get(1).courseName);
  }

  @Test
  public void fileBrowserOpensAFolderAndReturnsThePickedFile() throws Exception {
    File folder = new File(Environment.getExternalStorageDirectory(), "docs");
    assertTrue(folder.mkdirs());
    File picked = new File(folder, "answer.txt");
    assertTrue(picked.createNewFile());
    File other = new File(folder, "old.txt");
    assertTrue(other.createNewFile());

    ActivityController<FileBrowserActivity> controller = Robolectric.buildActivity(FileBrowserActivity.class).setup();
    FileBrowserActivity activity = controller.get();
    ListView list = activity.findViewById(R.id.listFileBrowser);
    list.performItemClick(null, activity.adapter.getPosition(folder.getPath()), 0);
    assertEquals(folder.getPath(), activity.selectedPath);

    // A long press offers rename and delete; delete asks first, then the folder is listed again.
    list.getOnItemLongClickListener().onItemLongClick(list, null, activity.adapter.getPosition(other.getPath()), 0);
    shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    assertFalse(other.exists());
    assertEquals(1, activity.adapter.getCount());

    list.performItemClick(null, activity.adapter.getPosition(picked.getPath()), 0);
    assertTrue(activity.isFinishing());
    assertEquals(picked.getPath(), shadowOf(activity).getResultIntent().getAction());
  }
}
