package app.videocourse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.api.ApiManager;
import app.model.Course;
import app.model.Course2;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A video course's modules as the course screen gets them from the server's course info. */
@RunWith(RobolectricTestRunner.class)
public class VideoCourseInfoLoaderTest {
  private static final String ANSWER = "{\"id\":1,\"result\":["
      + "{\"ID\":11,\"Naziv\":\"Basics\",\"Opis\":\"First steps\",\"hasRepo\":true,"
      + "\"jediniceModula\":[{\"jedinicaID\":101,\"jedinicaNaziv\":\"Welcome\",\"jedinicaBrojOtvaranja\":2},"
      + "{\"jedinicaID\":102,\"jedinicaNaziv\":\"Setup\",\"jedinicaBrojOtvaranja\":0}],"
      + "\"test\":[{\"id\":3,\"naziv\":\"Quiz\",\"IDIstorijaTestoviModul\":5,\"link\":\"q\",\"vrstaTesta\":1,\"osvojeno\":8,\"IDIKST\":0,\"otvaran\":1,\"zavrsen\":0}],"
      + "\"assignment\":[{\"IDIstorijaAssignment\":7,\"naziv\":\"Essay\",\"status\":0,\"jePrihvacen\":false},"
      + "{\"IDIstorijaAssignment\":8,\"naziv\":\"Old essay\",\"status\":1,\"jePrihvacen\":true}],"
      + "\"task\":[{\"IDIStorijaTask\":9,\"naziv\":\"Exercise\",\"status\":0}]},"
      + "{\"ID\":12,\"Naziv\":\"Advanced\",\"Opis\":\"\",\"hasRepo\":false}]}";

  private List<Course2> load(Course course, String answer) {
    // The server's answer comes from the HTTP client the app's loaders share; no network is used.
    ApiManager apiManager = ApiManager.getInstance(RuntimeEnvironment.getApplication());
    apiManager.httpClient = new OkHttpClient.Builder().addInterceptor(chain -> {
      assertTrue(chain.request().url().toString().contains("data[method]=JsonPregledKursa.getCoursInfo"));
      assertTrue(chain.request().url().toString().endsWith("data[params][]=" + course.courseId));
      return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
          .code(200).message("OK").body(ResponseBody.create(MediaType.parse("application/json"), answer)).build();
    }).build();
    try {
      return (ArrayList<Course2>) new VideoCourseInfoLoader(RuntimeEnvironment.getApplication(), course).loadInBackground();
    } finally {
      apiManager.httpClient = null;
    }
  }

  @Test
  public void modulesCarryTheirUnitsTestsAndOpenWork() {
    Course course = new Course();
    course.courseId = 4;
    List<Course2> modules = load(course, ANSWER);
    assertEquals(2, modules.size());
    Course2 basics = modules.get(0);
    assertEquals("Basics", basics.name);
    assertEquals(2, basics.lessons.size());
    assertEquals("Welcome", basics.lessons.get(0).name);
    assertTrue(basics.lessons.get(0).isWatched());
    assertEquals(8, basics.exams.get(0).score);
    // only open (status 0) assignments and tasks are listed
    assertEquals(1, basics.announcements.size());
    assertEquals("Essay", basics.announcements.get(0).name);
    assertEquals("Exercise", basics.materials.get(0).name);
    assertTrue(modules.get(1).lessons.isEmpty());
  }

  @Test
  public void aTestCourseListsNoUnitsAndABrokenAnswerGivesAnEmptyList() {
    Course course = new Course();
    course.test = true;
    Course2 basics = load(course, ANSWER).get(0);
    assertTrue(basics.lessons.isEmpty());
    assertEquals(3, basics.exams.get(0).id);
    assertTrue(load(new Course(), "{\"result\":[{\"ID\":").isEmpty());
  }
}
