package app.elearning.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.model.Answer;
import app.model.CourseMessage;
import app.model.Option;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The mailbox, support e-mail and chat calls: the request each one builds and how it reads the
 * server's answer. The answer is handed in where the task would read it from the network.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTasksTest {
  private static final Context CONTEXT = RuntimeEnvironment.getApplication();
  private final List<String> urls = new ArrayList<>();

  private String answer(String url, String body) {
    urls.add(url);
    return body;
  }

  @Test
  public void mailboxFolderListsTheMessagesOrReportsTheError() {
    String body = "{\"result\":[{\"ID\":7,\"From\":\"Ana Teacher\",\"FromPhoto\":\"a b.png\",\"To\":\"me\","
        + "\"Naslov\":\"Exam\",\"DatumSlanja\":\"2026-12-01 10:00:00\",\"jeProcitana\":\"0\",\"Kurs\":\"Java\"}]}";
    GetMessagesByTypeTask task = new GetMessagesByTypeTask() {
      @Override public Context getContext() { return CONTEXT; }
      @Override public String fetchBody(String url) { return answer(url, body); }
    };
    List<CourseMessage> messages = (List<CourseMessage>) task.doInBackground(new Integer[]{3});
    assertTrue(urls.get(0).contains("data[method]=JsonPregledPoruka.getPorukeTip"));
    assertTrue(urls.get(0).endsWith("&data[params][]=3"));
    CourseMessage message = messages.get(0);
    assertEquals(7, message.id);
    assertEquals("Ana Teacher", message.from);
    assertEquals("a b.png", message.fromPhoto);
    assertEquals("Exam", message.title);
    assertEquals("Java", message.course);
    assertFalse(message.read);

    GetMessagesByTypeTask failing = new GetMessagesByTypeTask() {
      @Override public Context getContext() { return CONTEXT; }
      @Override public String fetchBody(String url) { return "{\"result\":null,\"error\":\"Not logged in\"}"; }
    };
    assertTrue(((List<?>) failing.doInBackground(new Integer[]{0})).isEmpty());
    assertEquals("Not logged in", failing.errorMessage);
  }

  @Test
  public void openedMessageGetsTheTextOfItsOwnEntry() {
    CourseMessage message = new CourseMessage();
    message.id = 7;
    MessageLoadTask task = new MessageLoadTask() {
      @Override public Context getContext() { return CONTEXT; }
      @Override public String fetchBody(String url) {
        return answer(url, "{\"result\":[{\"ID\":6,\"Sadrzaj\":\"other\",\"JeSistemska\":\"0\"},"
            + "{\"ID\":7,\"Sadrzaj\":\"<b>Hello</b>\",\"JeSistemska\":\"1\"}]}");
      }
    };
    assertEquals(message, task.doInBackground(message));
    assertTrue(urls.get(0).endsWith("&data[params][]=7"));
    assertEquals("<b>Hello</b>", message.content);
    assertTrue(message.isSystem);
  }

  @Test
  public void composedMessageSendsTeacherCourseSubjectAndText() {
    TaskModels.FileInfo params = ApiTask.getSession().new FileInfo();
    params.courseId = 12;
    params.teacherId = 34;
    params.originalMsgId = 7;
    params.subject = "Re: Exam";
    params.content = "When & where?";
    SendMessageTask task = new SendMessageTask() {
      @Override public Context getContext() { return CONTEXT; }
      @Override public String fetchBody(String url) { return answer(url, "{\"result\":{\"PorukaID\":99}}"); }
    };
    assertEquals(99, task.doInBackground(new TaskModels.FileInfo[]{params}));
    assertTrue(urls.get(0).contains("data[method]=JsonPregledPoruka.sendMessage"));
    assertTrue(urls.get(0).contains("&data[params][]=12&data[params][]=34&data[params][]=&data[params][]="
        + "&data[params][]=Re: Exam&data[params][]=When%20%26%20where%3F&data[params][]=0&data[params][]=7&data[params][]="));
  }

  @Test
  public void supportMailIsSentOnlyWhenTheServerSaysTrue() {
    Option option = new Option();
    option.label = "Technical problem";
    option.value = "It hangs";
    option.id = 1;
    String[] bodies = {"{\"result\":true}", "{\"result\":false}", "{\"result\":\"yes\"}", null};
    boolean[] sent = new boolean[bodies.length];
    for (int i = 0; i < bodies.length; i++) {
      String body = bodies[i];
      SendEmailTask task = new SendEmailTask() {
        @Override public Context getContext() { return CONTEXT; }
        @Override public String fetchBody(String url) { return answer(url, body); }
      };
      sent[i] = (Boolean) task.doInBackground(new Option[]{option});
    }
    assertTrue(sent[0]);
    assertFalse(sent[1] || sent[2] || sent[3]);
    assertTrue(urls.get(0).endsWith("&data[params][]=Technical problem&data[params][]=It hangs"
        + "&data[params][]=1&data[params][]=Android"));
  }

  @Test
  public void chatRoomMessagesAreReadIntoAnswers() {
    TaskModels.ChatParams params = ApiTask.getSession().new ChatParams();
    params.channel = "room1";
    params.userId = 5;
    GetChatMessagesTask task = new GetChatMessagesTask() {
      @Override public Context getContext() { return CONTEXT; }
      @Override public String fetchBody(String url) {
        return answer(url, "{\"result\":{\"messages\":[{\"id\":3,\"userid\":5,\"username\":\"Ana\",\"userrole\":3,"
            + "\"channel\":\"room1\",\"text\":\"Hi\",\"time\":\"10:00\"}]}}");
      }
    };
    List<Answer> messages = (List<Answer>) task.doInBackground(new TaskModels.ChatParams[]{params});
    assertTrue(urls.get(0).endsWith("&data[params][0][channel]=room1&data[params][0][userID]=5"));
    Answer message = messages.get(0);
    assertEquals(3, message.id);
    assertEquals(5, message.order);
    assertEquals("Ana", message.text);
    assertEquals("Hi", message.type);
    assertEquals("10:00", message.value);

    GetChatMessagesTask broken = new GetChatMessagesTask() {
      @Override public Context getContext() { return CONTEXT; }
      @Override public String fetchBody(String url) { return "{\"result\":{}}"; }
    };
    assertTrue(((List<?>) broken.doInBackground(new TaskModels.ChatParams[]{params})).isEmpty());
    assertNull(broken.errorMessage);
  }
}
