/*
 * Passes LoadBalancingCallback three outcomes: a successful answer naming an address, an HTTP 503
 * answer and a network failure. Each must leave the first stream's address in the view model's
 * liveIp. Each case gets a fresh LiveData and runs the main looper before reading.
 */
package app.sylezo;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;

import static org.robolectric.Shadows.shadowOf;

/** EDU TV: an address the balancer should not name, and every failure, fall back to stream 1 (the good path: EduTvTest). */
@RunWith(RobolectricTestRunner.class)
public class LoadBalancingTest {
  /**
   * Built on Robolectric's application. It is shared by the callback and read back after each
   * case.
   */
  private final SyleZoViewModel viewModel = new SyleZoViewModel(RuntimeEnvironment.getApplication());
  private final LoadBalancingCallback callback = new LoadBalancingCallback(viewModel);

  private String answer(Response<ResponseBody> response) {
    // A fresh LiveData per case, so a value left from the case before cannot pass for this one's.
    viewModel.liveIp = new androidx.lifecycle.MutableLiveData<>();
    // null stands for a call that never got an answer and goes to onFailure. The call argument is
    // null in both branches.
    if (response == null) {
      callback.onFailure(null, new IOException("offline"));
    } else {
      callback.onResponse(null, response);
    }
    // Idling the main looper lets a value posted to the main thread arrive before getValue.
    shadowOf(Looper.getMainLooper()).idle();
    return viewModel.liveIp.getValue();
  }

  @Test
  public void anUnknownAddressOrAFailureFallsBackToStreamOne() {
    MediaType text = MediaType.parse("text/plain");
    // Even a success whose body names an address yields the fallback when that address is not one
    // the balancer should hand out.
    assertEquals("stream1.example:4443", answer(Response.success(ResponseBody.create(text, "198.51.100.1:1935"))));
    // An error status with a body gives the same fallback.
    assertEquals("stream1.example:4443", answer(Response.error(503, ResponseBody.create(text, "busy"))));
    assertEquals("stream1.example:4443", answer(null));
  }
}
