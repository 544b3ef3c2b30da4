package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.api.ApiManager;
import app.push.NotificationStore;

import com.selmetec.dls.features.WebApi;
import com.selmetec.dls.features.main.MainActivity;
import com.selmetec.dls.ui.SplashActivity;
import com.selmetec.itacademy.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives the app's screens under Robolectric as the host would: start, wait for the server, read the texts. */
public final class Screens {
    private Screens() {
    }

    /**
     * A new start of the app, as each test is: the singletons that keep the first test's Application
     * (lifecycle's shared AndroidViewModelFactory, LocalBroadcastManager, the app's ApiManager and
     * NotificationStore) are made again for this one, and the event bus starts with no screen of an earlier test
     * subscribed (a new process has none).
     * Retrofit delivers its answers on the main thread on a device; here (not "Dalvik") it would deliver
     * them on OkHttp's thread, where LiveData.setValue and toasts fail: the app's client delivers as on a device.
     * The host's clock, which starts in 1970, is set to the present time, as a device's is.
     */
    public static void freshStart() throws ReflectiveOperationException {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        NotificationStore.instance = null;
        ApiManager.instance = null;
        ApiManager api = ApiManager.getInstance(RuntimeEnvironment.getApplication());
        api.webApi = new Retrofit.Builder().baseUrl(WebApi.serviceUrl).client(api.buildHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post).build().create(WebApi.class);
    }

    /** Runs the main looper until the condition holds, while the app's background calls reach the stand-in. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        throw new AssertionError("timed out waiting for the app");
    }

    /**
     * Lets the host's clock run in small steps, with time for other threads between them, until the condition holds
     * or 20 seconds of it have passed: a player's thread does its work by that clock.
     */
    public static void runClock(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** The next screen the app started (waiting for it), created, started and resumed as the host would. */
    public static <T extends Activity> T next() {
        return Screens.<T>nextController().get();
    }

    /** The next screen the app started, as next() gives it, with its controller, so that the user can leave it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> nextController() {
        Intent intent = nextIntent();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The intent of the next screen the app started (a browser's, a viewer's …), waiting for it. */
    public static Intent nextIntent() {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** From the launcher to the login screen: types the user in, logs in, and gives the screen that follows. */
    public static <T extends Activity> T logIn(String user, String password) {
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        Activity login = next();
        ((EditText) login.findViewById(R.id.loginUsernameEditText)).setText(user);
        ((EditText) login.findViewById(R.id.loginPasswordEditText)).setText(password);
        login.findViewById(R.id.loginLoginButton).performClick();
        waitFor(login::isFinishing);
        return next();
    }

    /** Taps an entry of the main screen's drawer, and gives the screen that it opens. */
    public static <T extends Activity> T fromDrawer(MainActivity main, int entry) {
        main.navigationView.getMenu().performIdentifierAction(entry, 0);
        return next();
    }

    /** Taps the main screen's tile of the given type, and gives the screen that it opens. */
    public static <T extends Activity> T fromTile(MainActivity main, int type) {
        for (int i = 0; i < main.adapter.items.size(); i++) {
            if (main.adapter.items.get(i).type == type) {
                main.recyclerView.scrollToPosition(i);
                waitFor(() -> true);
                main.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                main.recyclerView.layout(0, 0, 480, 800);
                main.recyclerView.findViewHolderForAdapterPosition(i).itemView.performClick();
                return next();
            }
        }
        throw new AssertionError("no tile of type " + type);
    }

    /** The texts a user sees on the screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** The texts a user sees in a view (a dialog's window, say), in layout order, once it is laid out on a phone's screen. */
    public static List<String> texts(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
