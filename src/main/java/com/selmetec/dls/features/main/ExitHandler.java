package com.selmetec.dls.features.main;

import android.os.Process;

/**
 * Leaves the app from the main screen: Back there ends the app's process.
 */
final class ExitHandler {

    private ExitHandler() {
    }

    static void handle() {
        Process.killProcess(Process.myPid());
    }
}
