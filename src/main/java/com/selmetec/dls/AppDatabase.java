package com.selmetec.dls;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.offline.DownloadingVideoDao;
import app.offline.OfflineVideosDao;

/**
 * The app's Room database: the downloaded videos (offline_videos) and the download in progress
 * (downloading_video). AppDatabase_Impl wires in the DAO implementations of app.offline.
 */
public abstract class AppDatabase extends RoomDatabase {
    public static final Companion Companion = new Companion();

    private static volatile AppDatabase instance;

    public abstract OfflineVideosDao offlineVideosDao();

    public abstract DownloadingVideoDao downloadingVideoDao();

    public static final class Companion {
        public AppDatabase getInstance(Context context) {
            if (instance == null) {
                synchronized (AppDatabase.class) {
                    if (instance == null) {
                        instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "app_database").build();
                    }
                }
            }
            return instance;
        }
    }
}
