/*
 * Supplies Room with the schema and the DAOs behind AppDatabase. createOpenHelper creates both
 * tables on first open and hands the opened database to Room. The invalidation tracker watches the
 * same two tables. clearAllTables empties both in one transaction, and each DAO accessor builds
 * its implementation on its first call and then returns that one instance.
 */
package com.selmetec.dls;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.offline.DownloadingVideoDao;
import app.offline.DownloadingVideoDaoImpl;
import app.offline.OfflineVideosDao;
import app.offline.OfflineVideosDaoImpl;

/**
 * The implementation Room.databaseBuilder loads for AppDatabase: the schema and the DAOs.
 */
public final class AppDatabase_Impl extends AppDatabase {
    private volatile OfflineVideosDao offlineVideosDao;
    private volatile DownloadingVideoDao downloadingVideoDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // 1 is the schema version given to the open helper.
        SupportSQLiteOpenHelper.Callback callback = new SupportSQLiteOpenHelper.Callback(1) {
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // uri is the primary key, so each video uri has at most one row in each table.
                db.execSQL("CREATE TABLE IF NOT EXISTS `offline_videos` (`uri` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`uri`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `downloading_video` (`uri` TEXT NOT NULL, `name` TEXT NOT NULL, `percentage` INTEGER NOT NULL, `state` INTEGER NOT NULL, PRIMARY KEY(`uri`))");
            }

            @Override
            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Keeps the opened database in Room's field and starts change tracking before any
                // query runs on it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        };
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The names must match the tables created in onCreate, or changes to them reach no
        // observer.
        return new InvalidationTracker(this, "offline_videos", "downloading_video");
    }

    @Override
    public void clearAllTables() {
        // Room throws if this runs on the main thread.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // Both deletes commit together; if either throws, setTransactionSuccessful is skipped and
        // endTransaction rolls them back.
        beginTransaction();
        try {
            db.execSQL("DELETE FROM `offline_videos`");
            db.execSQL("DELETE FROM `downloading_video`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public OfflineVideosDao offlineVideosDao() {
        // The DAO is built on first request and reused afterwards.
        if (offlineVideosDao == null) {
            offlineVideosDao = new OfflineVideosDaoImpl(this);
        }
        return offlineVideosDao;
    }

    @Override
    public DownloadingVideoDao downloadingVideoDao() {
        if (downloadingVideoDao == null) {
            downloadingVideoDao = new DownloadingVideoDaoImpl(this);
        }
        return downloadingVideoDao;
    }
}
