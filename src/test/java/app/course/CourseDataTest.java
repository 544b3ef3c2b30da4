package app.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.lifecycle.MutableLiveData;

import app.certification.CourseCertResponse;
import app.certification.CourseCertResponseCallback;
import app.certification.CourseCertViewModel;
import app.course.extend.CourseActivationViewModel;
import app.course.extend.CourseDetailCallback;
import app.course.extend.CoursePaymentResponse;
import app.course.extend.ExtendPaymentData;
import app.course.extend.PriceListCallback;
import app.course.repository.RepositoryCallback;
import app.course.repository.RepositoryState;
import app.elearning.task.ActiveCoursesTask;
import app.model.Course;

import java.util.ArrayList;

/** The course screens' data: a course as the server describes it, and the answers to the course actions. */
@RunWith(RobolectricTestRunner.class)
public class CourseDataTest {
  private final ActiveCoursesTask task = new ActiveCoursesTask() {
    @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
  };

  @Test
  public void aServerCourseFillsTheFieldsTheCourseListShows() throws Exception {
    Course course = task.parseCourse(new JSONObject("{\"IDKurs\":7,\"ID\":70,\"Naziv\":\"Java\","
        + "\"ProcenatPredjenogGradiva\":40,\"OsvojenoKredita\":3,\"TipKursa\":2,\"OmoguciPauziranje\":1,"
        + "\"OmoguciProduzenje\":1,\"kursJeObavezan\":1,\"SlikaUrl\":\"\",\"DatumPocetka\":100,\"DatumZavrsetka\":200,"
        + "\"singleTest\":1,\"vrstaTesta\":1,\"link\":\"t\",\"BrojOtvaranja\":2,\"MaxBrojOtvaranja\":5,"
        + "\"VrediPoena\":10,\"OsvojenoPoena\":4,\"DozvoljenRadDo\":\"2030-01-01\",\"ZavrsenPuta\":0,"
        + "\"NijeZaTabletUredjaje\":0,\"wall_data\":{\"prikazi_wall\":true,\"courseID\":9,\"wallID\":5}}"));
    assertEquals(70, course.courseHistoryId);
    assertEquals("Java", course.title);
    assertEquals(40, course.accomplishedPercent);
    assertEquals(3, course.credit);
    assertEquals(2, course.type);
    assertTrue(course.pausable);
    assertEquals(1, course.extendMode);
    assertEquals(1, course.required);
    assertEquals("https://www.course-portal.example/dl/img/kurs-logo.png", course.logoUrl);
    assertEquals(100, course.startDate);
    assertEquals(200, course.endDate);
    assertTrue(course.test);
    assertFalse(course.courseTest);
    assertEquals(2, course.openingCount);
    assertEquals(5, course.openingLimit);
    assertEquals(10, course.accomplishedLimit);
    assertEquals(4, course.accomplishedCount);
    assertEquals("2030-01-01", course.testEndDate);
    assertTrue(course.hasWall);
    assertEquals(9, course.wallCourseId);
  }

  @Test
  public void aCourseIsPausedUntilItRunsAgainAndAnExtensionActivatesIt() {
    Course course = new Course();
    assertFalse(course.isPaused());
    course.running = false;
    assertTrue(course.isPaused());
    course.active = false;
    course.extend();
    assertTrue(course.active);
  }

  @Test
  public void extensionAnswersReachTheViewModelAndFailuresSayWhy() {
    CourseActivationViewModel viewModel = new CourseActivationViewModel(RuntimeEnvironment.getApplication());
    viewModel.courseResult.setValue(new CoursePaymentResponse());
    new PriceListCallback(viewModel, RuntimeEnvironment.getApplication()).onError(0, "Closed", null);
    new CourseDetailCallback(viewModel).onError(0, "Down", null);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(new ExtendPaymentData(false, new ArrayList<>(), "Closed"), viewModel.extendDataLiveData.getValue());
    assertNull(viewModel.courseResultLiveData.getValue());
  }

  @Test
  public void certificateAndRepositoryFailuresCarryTheServersMessage() {
    CourseCertViewModel certificates = new CourseCertViewModel(RuntimeEnvironment.getApplication());
    new CourseCertResponseCallback(certificates).onError(0, "No address", null);
    MutableLiveData<RepositoryState> repository = new MutableLiveData<>();
    new RepositoryCallback(null, repository, null).onError(0, "No files", null);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(new CourseCertResponse(true, "No address", 0), certificates.response.getValue());
    assertEquals(new RepositoryState(null, "No files"), repository.getValue());
  }
}
