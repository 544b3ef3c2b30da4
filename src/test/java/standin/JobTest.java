package standin;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** A job test: the school-server stand-in runs, and each test is a new start of the app (Screens.freshStart). */
public abstract class JobTest {
    @BeforeClass
    public static void standIn() throws Exception {
        StandInProcess.ensureRunning();
    }

    @Before
    public void freshStart() throws Exception {
        Screens.freshStart();
    }

    /** FileProvider keeps the roots it read (an earlier test's folders) for the JVM's life: each start finds its own. */
    @Before
    public void newFileProviderRoots() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }
}
