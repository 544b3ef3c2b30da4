package com.selmetec.dls;

import android.app.Application;

import com.selmetec.itacademy.R;

/**
 * The application object. Screens, loaders and tasks reach it through their context's
 * application context.
 */
public class DlsApp extends Application {
    /**
     * Month names indexed by Calendar.MONTH, from R.array.months; null until the application is
     * created.
     */
    public static String[] monthNames;

    @Override
    public void onCreate() {
        super.onCreate();
        monthNames = getResources().getStringArray(R.array.months);
    }
}
