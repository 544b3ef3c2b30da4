package com.selmetec.dls.features.user_services;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selmetec.dls.features.main.MainActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.Screens;

/** The user-services jobs' way in: launcher, login, the main screen's drawer entry; and waiting for the app's tasks. */
final class Drawer {
    private Drawer() {
    }

    /** Logs the user in from the launcher, taps the drawer's entry and gives the screen it opens. */
    static <T extends Activity> T open(String user, String password, int entry) {
        MainActivity main = Screens.logIn(user, password);
        main.drawerLayout.openDrawer(Gravity.START);
        main.navigationView.getMenu().performIdentifierAction(entry, 0);
        return Screens.next();
    }

    /** Waits until the app's background tasks (AsyncTask's serial queue) have reached the stand-in. */
    static void settle() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await(10, TimeUnit.SECONDS);
        Screens.waitFor(() -> true);
    }

    /** Lays a list out on a phone-sized screen and gives its row at that position, as a user would see it. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
