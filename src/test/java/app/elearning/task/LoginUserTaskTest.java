/*
 * Checks LoginUserTask's finishing step by calling onPostExecute directly with a preset user and
 * an empty LoginResult. A user with a pk becomes the session profile, and its name and password
 * are stored in preferenceStore. A user with a null pk still replaces the old session profile, but
 * nothing is stored.
 */
package app.elearning.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import app.model.Profile;

import com.selmetec.dls.DlsApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginUserTaskTest {

  private static LoginUserTask finish(Profile user) {
    // The anonymous subclass supplies the application as context. The two tests differ only in the
    // user set on the task.
    LoginUserTask task = new LoginUserTask() {
      @Override public Context getContext() {
        return RuntimeEnvironment.getApplication();
      }
    };
    task.user = user;
    // An empty LoginResult is passed, so both tests go through the same onPostExecute with nothing
    // but task.user changed.
    task.onPostExecute(new LoginResult());
    return task;
  }

  @Test
  public void aSignedInUserBecomesTheSessionUserAndIsSavedForTheNextStart() {
    DlsApp app = (DlsApp) RuntimeEnvironment.getApplication();
    Profile user = new Profile("ana.student", "secret");
    user.pk = "key-1";
    finish(user);

    assertSame(user, app.getSession().profile);
    assertEquals("ana.student", app.preferenceStore.getPreference("login.username", ""));
    assertEquals("secret", app.preferenceStore.getPreference("login.password", ""));
  }

  @Test
  public void aFailedLoginReplacesTheOldUserAndSavesNothing() {
    DlsApp app = (DlsApp) RuntimeEnvironment.getApplication();
    // An earlier profile is put in place so the test can show it is replaced.
    app.getSession().profile = new Profile("old.user", "pw");
    Profile user = new Profile("ana.student", "wrong");
    // A null pk is what makes this the failed case.
    user.pk = null;
    finish(user);

    assertSame(user, app.getSession().profile);
    // The stored user name reads back as the default empty string, so nothing was saved.
    assertEquals("", app.preferenceStore.getPreference("login.username", ""));
  }
}
