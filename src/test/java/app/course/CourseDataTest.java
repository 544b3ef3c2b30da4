/*
 * Calls the course callbacks' onError directly, with no network call, and checks the LiveData each
 * failure leaves in its view model. Idling the main looper runs any value posted from the
 * callbacks before the asserts read them. The expected values are compared with assertEquals, so
 * the check relies on ExtendPaymentData, CourseCertResponse and RepositoryState comparing by their
 * fields.
 */
package app.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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

import java.util.ArrayList;

/** The course actions' failures: what the extension, certificate and repository answers carry when the server fails. */
@RunWith(RobolectricTestRunner.class)
public class CourseDataTest {
  @Test
  public void extensionAnswersReachTheViewModelAndFailuresSayWhy() {
    CourseActivationViewModel viewModel = new CourseActivationViewModel(RuntimeEnvironment.getApplication());
    viewModel.courseResult.setValue(new CoursePaymentResponse());
    // The price-list failure becomes ExtendPaymentData with false, an empty list and the server's
    // message, which reaches extendDataLiveData.
    new PriceListCallback(viewModel, RuntimeEnvironment.getApplication()).onError(0, "Closed", null);
    // The detail failure is checked only through courseResultLiveData, which reads null afterwards
    // although courseResult was set just before.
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
    // Only the state LiveData is given; the other two arguments are null, so only the path that
    // writes the state is exercised.
    new RepositoryCallback(null, repository, null).onError(0, "No files", null);
    shadowOf(Looper.getMainLooper()).idle();
    // The certificate failure carries true, the message and 0; the repository failure carries a
    // null first part and the message.
    assertEquals(new CourseCertResponse(true, "No address", 0), certificates.response.getValue());
    assertEquals(new RepositoryState(null, "No files"), repository.getValue());
  }
}
