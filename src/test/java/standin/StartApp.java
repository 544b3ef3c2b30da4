package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.selmetec.dls.ui.SplashActivity;
import com.selmetec.itacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command (./start [user password]): starts the school-server stand-in, then the launcher
 * that the manifest names, and prints what each screen shows; given a user, logs in and prints the next screen.
 * Not a test: `mvn test` leaves it out, ./start runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        StandInProcess.ensureRunning();
        Screens.freshStart();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        print(screen);
        screen = Screens.next();
        print(screen);
        String user = System.getProperty("start.user", "");
        if (!user.isEmpty()) {
            ((EditText) screen.findViewById(R.id.loginUsernameEditText)).setText(user);
            ((EditText) screen.findViewById(R.id.loginPasswordEditText)).setText(System.getProperty("start.password", ""));
            screen.findViewById(R.id.loginLoginButton).performClick();
            Activity login = screen;
            Screens.waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
                print(login);
            } else {
                print(Screens.next());
            }
        }
    }

    private static void print(Activity screen) {
        System.out.println("=== " + screen.getClass().getSimpleName() + " ===");
        for (String text : Screens.texts(screen)) {
            System.out.println(text);
        }
    }
}
