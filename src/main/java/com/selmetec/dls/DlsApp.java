package com.selmetec.dls;

import android.app.Application;

import com.selmetec.itacademy.R;

import app.model.Profile;
import app.model.Session;
import app.model.Test;
import app.util.FontLoader;
import app.util.PreferenceStore;

import com.google.firebase.FirebaseApp;
import com.selmetec.dls.features.video.ThemeHelper;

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
    /** The app's typefaces, loaded from the assets; null until the application is created. */
    public static FontLoader typefaces;
    /** The app's own settings, such as the saved login. */
    public PreferenceStore preferenceStore;
    /** Seconds spent on the timed test screens, added up on each pause. */
    public int secondsSpent;
    /** The test being taken, kept so a recreated test screen can take it up again. */
    public Test currentTest;

    @Override
    public void onCreate() {
        super.onCreate();
        monthNames = getResources().getStringArray(R.array.months);
        preferenceStore = new PreferenceStore(this);
        typefaces = new FontLoader(this);
        ThemeHelper.context = this;
        // What Firebase's start-up provider does on a device (the host here does not run providers).
        FirebaseApp.initializeApp(this);
        // And Picasso's: Picasso.get() builds its instance on the context the provider keeps.
        new com.squareup.picasso.PicassoProvider().attachInfo(this, null);
    }

    public Session getSession() {
        return SessionManager.getSession();
    }

    /** The signed-in user's data, such as the loaded courses; null while nobody is signed in. */
    public Session getData() {
        return getSession();
    }

    /** Saves the login of a signed-in user, so the next start signs in by itself. */
    public void saveUser(Profile user) {
        preferenceStore.setPreference("login.username", user.username);
        preferenceStore.setPreference("login.password", user.password);
    }
}
