package app.offline;

import android.annotation.SuppressLint;
import android.content.Context;

import b.d.a.b.t0.c0;
import b.d.a.b.u0.y;

import com.selmetec.itacademy.R;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

/**
 * Holds the download directory, cache, manager and controller in static fields. Each is created on
 * first use from the Context passed then.
 */
public final class DownloadManagerHolder {
    public static File downloadDir;
    public static b.d.a.b.t0.d0.a cache;
    public static b.d.a.b.n0.h_2 downloadManager;
    @SuppressLint({"StaticFieldLeak"})
    public static DownloadController downloadController;
    public final static DownloadManagerHolder INSTANCE;

    public final b.d.a.b.t0.g_2.a createDataSourceFactory(Context context, c0<? super b.d.a.b.t0.g_2> listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        b.d.a.b.t0.m_2 upstreamFactory = new b.d.a.b.t0.m_2(context, null, new b.d.a.b.t0.o(y.p(context, context.getString(R.string.app_name)), null));
        b.d.a.b.t0.d0.a cache = this.getDownloadCache(context);
        return new b.d.a.b.t0.d0.d(cache, upstreamFactory, new b.d.a.b.t0.r(), null, 2, null);
    }

    public final void initialize(Context context) {
        // Built once. Later calls with another Context reuse the objects made from the first one.
        if (downloadManager == null) {
            b.d.a.b.n0.l_2 dataSourceFactory = new b.d.a.b.n0.l_2(this.getDownloadCache(context), new b.d.a.b.t0.o(y.p(context, context.getString(R.string.app_name)), null));
            // Stored actions go in "actions", next to the cache's "downloads" folder. Both sit
            // under getDownloadDir.
            downloadManager = new b.d.a.b.n0.h_2(dataSourceFactory, new File(this.getDownloadDir(context), "actions"), b.d.a.b.p0.b0.p.a.g);
            downloadController = new DownloadController(context, this.createDataSourceFactory(context, null));
            b.d.a.b.n0.h_2 manager = downloadManager;
            Intrinsics.checkNotNull(manager);
            DownloadController controller = DownloadManagerHolder.downloadController;
            manager.k.add(controller);
        }
    }

    /**
     * synchronized, so concurrent callers get the same cache instance instead of each building
     * one.
     */
    public final synchronized b.d.a.b.t0.d0.a getDownloadCache(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (cache == null) {
            File cacheFile = new File(this.getDownloadDir(context), "downloads");
            cache = new b.d.a.b.t0.d0.o(cacheFile, new b.d.a.b.t0.d0.m_2());
        }
        b.d.a.b.t0.d0.a downloadCache = cache;
        Intrinsics.checkNotNull(downloadCache);
        return downloadCache;
    }

    // Prefers external app storage and falls back to internal storage.
    public final File getDownloadDir(Context context) {
        // The first directory found is kept for the process, so a fallback to internal storage
        // sticks even if external storage appears later.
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
     * Both static getters call initialize first, so they never return before the fields are built.
     */
    public static final b.d.a.b.n0.h_2 getDownloadManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        DownloadManagerHolder.INSTANCE.initialize(context);
        b.d.a.b.n0.h_2 manager = downloadManager;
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
