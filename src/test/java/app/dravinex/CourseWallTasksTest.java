package app.dravinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.elearning.task.ApiTask;
import app.elearning.task.LoadWallsTask;
import app.elearning.task.TaskModels;
import app.elearning.task.WallPostsTask;
import app.model.Group2;
import app.model.Score;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The course walls: the walls list and a wall's posts as the wall server answers them. */
@RunWith(RobolectricTestRunner.class)
public class CourseWallTasksTest {

  @Test
  public void aWallsPostsCarryTheirAuthorTextAndReplyCount() {
    WallPostsTask task = new WallPostsTask() {
      @Override public Context getContext() {
        return RuntimeEnvironment.getApplication();
      }

      @Override public String fetchBody(String url) {
        assertTrue(url.contains("WallServis.getPostsByKursId"));
        assertTrue(url.contains("[kursId]=7"));
        return "{\"id\":1,\"result\":{"
            + "\"0\":{\"id\":10,\"idParent\":0,\"sadrzaj\":\"Welcome\",\"datumUnosa\":\"2026-12-01 10:00:00\","
            + "\"korisnikPodaci\":{\"id\":3,\"ime\":\"Ana\",\"prezime\":\"Teacher\",\"slika\":\"a.png\"}},"
            + "\"1\":{\"id\":11,\"idParent\":10,\"sadrzaj\":\"Thanks\",\"datumUnosa\":\"2026-12-01 11:00:00\","
            + "\"korisnikPodaci\":{\"id\":4,\"ime\":\"Ivo\",\"prezime\":\"Student\",\"slika\":\"\"}},"
            + "\"2\":{\"id\":12,\"idParent\":10,\"sadrzaj\":\"Hi\",\"datumUnosa\":\"2026-12-01 12:00:00\","
            + "\"korisnikPodaci\":{\"id\":5,\"ime\":\"Eva\",\"prezime\":\"Student\",\"slika\":\"\"}}}}";
      }
    };
    TaskModels.PostsParams params = ApiTask.getSession().new PostsParams();
    params.courseId = 7;
    params.limit = 50;

    List<Group2> posts = task.doInBackground(params);

    assertEquals(3, posts.size());
    Group2 first = posts.get(0);
    assertEquals("Welcome", first.content);
    assertEquals("Ana", first.author.firstName);
    assertEquals("Teacher", first.author.lastName);
    assertEquals(0, first.parentId);
    assertEquals(2, first.replyCount);
    assertEquals(10, posts.get(1).parentId);
    assertEquals(0, posts.get(1).replyCount);
  }

  @Test
  public void aFailedPostsAnswerGivesNoPostsAndKeepsTheServersMessage() {
    WallPostsTask task = new WallPostsTask() {
      @Override public Context getContext() {
        return RuntimeEnvironment.getApplication();
      }

      @Override public String fetchBody(String url) {
        return "{\"id\":1,\"result\":null,\"error\":\"No access\"}";
      }
    };

    List<Group2> posts = task.doInBackground(ApiTask.getSession().new PostsParams());

    assertTrue(posts.isEmpty());
    assertEquals("No access", task.errorMessage);
  }

  @Test
  public void courseAndSubgroupWallsAreListedWithTheirUnreadPosts() {
    LoadWallsTask task = new LoadWallsTask() {
      @Override public Context getContext() {
        return RuntimeEnvironment.getApplication();
      }

      @Override public String fetchBody(String url) {
        if (url.contains("getKursWithWall") && !url.contains("[params]")) {
          return "{\"result\":[{\"id_wall\":21,\"nazivWall\":\"Java basics\",\"numberOfUnreadPosts\":2}]}";
        }
        if (url.contains("getKursWithWall")) {
          // the extra data of the course walls: the course each wall belongs to
          return "{\"result\":[{\"id_wall\":21,\"id\":7,\"lastNotificationTime\":0}]}";
        }
        return "{\"result\":{\"podgrupe\":[{\"KursID\":8,\"IDWall\":30,\"Naziv\":\"Group A\","
            + "\"lastNotificationTime\":0,\"numberOfUnreadPosts\":0}]}}";
      }
    };

    @SuppressWarnings("unchecked")
    List<Score> walls = (List<Score>) task.doInBackground(new Object[0]);

    assertEquals(2, walls.size());
    Score course = walls.get(0);
    assertEquals("Java basics", course.label);
    assertEquals(2, course.value);
    assertEquals(7, course.id);
    assertFalse(course.passed);
    Score group = walls.get(1);
    assertEquals("Group A", group.label);
    assertEquals(8, group.id);
    assertTrue(group.passed);
  }
}
