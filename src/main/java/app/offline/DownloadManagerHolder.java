/*
 * Builds the offline-download machinery once and hands it out through static accessors: a file
 * cache on disk, the database indexing it, a DownloadManager that fetches over HTTP into that
 * cache, and a DownloadController that listens to the manager. Each object sits in a static field,
 * is created on first request and is reused afterwards, so the Context of the first call fixes
 * where files go. Both getDownloadManager and getDownloadController run initialize, which reaches
 * getDownloadCache, getDownloadDir and getDatabaseProvider in turn.
 */
package app.offline;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;

import com.selmetec.itacademy.R;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class DownloadManagerHolder {
    public static File downloadDir;
    public static com.google.android.exoplayer2.upstream.cache.Cache cache;
    public static com.google.android.exoplayer2.offline.DownloadManager downloadManager;
    public static com.google.android.exoplayer2.database.DatabaseProvider databaseProvider;
    @SuppressLint({"StaticFieldLeak"})
    public static DownloadController downloadController;
    public final static DownloadManagerHolder INSTANCE;

    /**
     * Readers get cached bytes from files and fall through to HTTP, with the app-name user agent,
     * for anything missing. The null write sink means reads never add to the cache, so only the
     * DownloadManager fills it. Flag 2 is CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, so after a
     * cache error later reads bypass the cache.
     */
    public final com.google.android.exoplayer2.upstream.DataSource.Factory createDataSourceFactory(Context context, TransferListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        com.google.android.exoplayer2.upstream.DefaultDataSourceFactory upstreamFactory = new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(context, null, new com.google.android.exoplayer2.upstream.DefaultHttpDataSource.Factory().setUserAgent(Util.getUserAgent(context, context.getString(R.string.app_name))));
        com.google.android.exoplayer2.upstream.cache.Cache cache = this.getDownloadCache(context);
        return new com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(upstreamFactory).setCacheReadDataSourceFactory(new com.google.android.exoplayer2.upstream.FileDataSource.Factory()).setCacheWriteDataSinkFactory(null).setFlags(2);
    }

    public final void initialize(Context context) {
        // Only the first call builds anything; later calls skip this block. The manager fetches
        // with a plain HTTP factory on one executor thread, while the controller reads through the
        // cache-backed factory.
        if (downloadManager == null) {
            com.google.android.exoplayer2.upstream.DataSource.Factory dataSourceFactory = new com.google.android.exoplayer2.upstream.DefaultHttpDataSource.Factory().setUserAgent(Util.getUserAgent(context, context.getString(R.string.app_name)));
            // The downloads are kept in the cache's "downloads" folder under getDownloadDir, their
            // states in the database.
            downloadManager = new com.google.android.exoplayer2.offline.DownloadManager(context, this.getDatabaseProvider(context), this.getDownloadCache(context), dataSourceFactory, java.util.concurrent.Executors.newSingleThreadExecutor());
            downloadController = new DownloadController(context, this.createDataSourceFactory(context, null));
            com.google.android.exoplayer2.offline.DownloadManager manager = downloadManager;
            Intrinsics.checkNotNull(manager);
            DownloadController controller = DownloadManagerHolder.downloadController;
            // Registering the controller makes the manager report each download change to it.
            manager.addListener(controller);
        }
    }

    /**
     * Synchronized so concurrent first callers share one SimpleCache, because the library rejects
     * a second instance on the same folder. NoOpCacheEvictor never drops content, so downloads
     * stay until they are removed.
     */
    public final synchronized com.google.android.exoplayer2.upstream.cache.Cache getDownloadCache(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (cache == null) {
            File cacheFile = new File(this.getDownloadDir(context), "downloads");
            cache = new com.google.android.exoplayer2.upstream.cache.SimpleCache(cacheFile, new com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor(), this.getDatabaseProvider(context));
        }
        com.google.android.exoplayer2.upstream.cache.Cache downloadCache = cache;
        Intrinsics.checkNotNull(downloadCache);
        return downloadCache;
    }

    /**
     * The one database that holds the cache index and the download states.
     */
    public final synchronized com.google.android.exoplayer2.database.DatabaseProvider getDatabaseProvider(Context context) {
        if (databaseProvider == null) {
            databaseProvider = new com.google.android.exoplayer2.database.StandaloneDatabaseProvider(context);
        }
        return databaseProvider;
    }

    // Prefers external app storage and falls back to internal storage.
    public final File getDownloadDir(Context context) {
        // The choice is stored in downloadDir, so whichever storage the first call found stays in
        // use for the rest of the process.
        if (downloadDir == null && (downloadDir = context.getExternalFilesDir(null)) == null) {
            downloadDir = context.getFilesDir();
        }
        File f = downloadDir;
        Intrinsics.checkNotNull(f);
        return f;
    }

    static {
        DownloadManagerHolder holder = new DownloadManagerHolder();
        INSTANCE = holder;
    }

    /**
     * Can be the first call into the class: it runs initialize, so the manager exists before it is
     * returned.
     */
    public static final com.google.android.exoplayer2.offline.DownloadManager getDownloadManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        DownloadManagerHolder.INSTANCE.initialize(context);
        com.google.android.exoplayer2.offline.DownloadManager manager = downloadManager;
        Intrinsics.checkNotNull(manager);
        return manager;
    }

    public static final DownloadController getDownloadController(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        DownloadManagerHolder.INSTANCE.initialize(context);
        DownloadController downloadController = DownloadManagerHolder.downloadController;
        Intrinsics.checkNotNull(downloadController);
        return downloadController;
    }

}
