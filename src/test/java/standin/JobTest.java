package standin;

import org.junit.Before;
import org.junit.BeforeClass;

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
}
