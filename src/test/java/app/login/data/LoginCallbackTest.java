/*
 * Feeds LoginCallback.onError error code 7, a server message and a cause. It then runs the main
 * looper and reads which LoginResult.Error the LiveData holds. A JsonSyntaxException must become
 * the wrong-credentials resource and text, and an IOException must keep the code and message it
 * came with.
 */
package app.login.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonSyntaxException;
import com.selmetec.itacademy.R;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginCallbackTest {

  private static LoginResult.Error fail(Throwable cause) {
    Context app = RuntimeEnvironment.getApplication();
    MutableLiveData<LoginResult> state = new MutableLiveData<>();
    // The application is passed for both context parameters.
    new LoginCallback(state, app, app).onError(7, "Server said no", cause);
    // Idling the main looper lets a result handed to the main thread reach the LiveData before
    // getValue reads it.
    shadowOf(Looper.getMainLooper()).idle();
    return (LoginResult.Error) state.getValue();
  }

  @Test
  public void anAnswerThatIsNoUserMeansWrongCredentialsAndOtherFailuresKeepTheirMessage() {
    LoginResult.Error wrong = fail(new JsonSyntaxException("Expected BEGIN_OBJECT but was BOOLEAN"));
    // A syntax error (the server answering false where a user object was expected) maps to the
    // wrong-credentials string resource.
    assertEquals(R.string.login_wrong_credentials, wrong.stringResId);
    assertEquals("Wrong username or password.", wrong.message);

    LoginResult.Error other = fail(new IOException("timeout"));
    // Any other cause leaves the error code 7 as stringResId, unchanged.
    assertEquals(7, other.stringResId);
    assertEquals("Server said no", other.message);
  }
}
