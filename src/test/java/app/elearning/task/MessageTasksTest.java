/*
 * Calls doInBackground of several message tasks directly on the test thread, each through an
 * anonymous subclass that returns the application as context. The tests check what these tasks
 * return for an expired session, a refused support mail, a missing chat and a user without
 * courses. They also check the server text kept in errorMessage.
 */
package app.elearning.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.model.Option;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.JobTest;
import standin.Screens;

/**
 * The error paths of the mailbox, support e-mail and chat calls, against the school server's refusals: an
 * expired session, an e-mail without text, a chat that is not there.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTasksTest extends JobTest {
  /**
   * Read once from Robolectric's application. Each task below returns it from getContext.
   */
  private static final Context CONTEXT = RuntimeEnvironment.getApplication();

  @Test
  public void anExpiredSessionGivesAnEmptyFolderWithTheServersMessage() {
    // commit writes before it returns, so the expired pk is in web_preferences when doInBackground
    // runs.
    CONTEXT.getSharedPreferences("web_preferences", Context.MODE_PRIVATE).edit().putString("web_preferences_pk", "expired").commit();
    GetMessagesByTypeTask task = new GetMessagesByTypeTask() {
      @Override public Context getContext() { return CONTEXT; }
    };
    // An expired session must give an empty list for folder type 0, not null.
    assertTrue(((List<?>) task.doInBackground(new Integer[]{0})).isEmpty());
    // errorMessage is also used as the assertion text, so a failure shows what the server said.
    assertTrue(task.errorMessage, task.errorMessage.contains("Session expired, please log in again"));
  }

  @Test
  public void aRefusedSupportMailAndAMissingChatReportFailure() {
    Screens.logIn("ana", "ana-pass");
    Option option = new Option();
    option.label = "Other";
    // An option with an empty value. The mail task must report failure for it by returning false.
    option.value = "";
    option.id = 3;
    SendEmailTask mail = new SendEmailTask() {
      @Override public Context getContext() { return CONTEXT; }
    };
    assertFalse((Boolean) mail.doInBackground(new Option[]{option}));

    // ChatParams is a non-static inner class of TaskModels, so it needs an enclosing instance:
    // here the one ApiTask.getSession returns.
    TaskModels.ChatParams params = ApiTask.getSession().new ChatParams();
    params.channel = "no-such-chat";
    params.userId = 1;
    GetChatMessagesTask chat = new GetChatMessagesTask() {
      @Override public Context getContext() { return CONTEXT; }
    };
    // A missing chat yields an empty list rather than null or an exception.
    assertEquals(List.of(), chat.doInBackground(new TaskModels.ChatParams[]{params}));
  }

  @Test
  public void aUserWithoutCoursesGetsMessageDataWithNoCourses() {
    Screens.logIn("petar", "petar-pass");
    MessageDataTask task = new MessageDataTask() {
      @Override public Context getContext() { return CONTEXT; }
    };
    // MessageDataTask takes no arguments. For a user without courses its result must have an empty
    // courses list.
    assertTrue(task.doInBackground().courses.isEmpty());
  }
}
