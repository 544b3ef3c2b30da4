/*
 * Stores or removes one OfflineVideo in the offline_videos table on an AsyncTask worker thread,
 * picking the action from the first Integer passed to execute. The DAO is cast to
 * OfflineVideosDaoImpl to use its adapters. Storing an existing uri therefore replaces its name,
 * and removal matches on uri alone.
 */
package app.offline;

import android.os.AsyncTask;

import kotlin.jvm.internal.Intrinsics;

public final class OfflineVideoWriteTask extends AsyncTask {

    public final OfflineVideosDao dao;

    public final OfflineVideo offlineVideo;

    public OfflineVideoWriteTask(OfflineVideosDao dao, OfflineVideo offlineVideo) {
        super();
        Intrinsics.checkNotNullParameter(dao, "offlineVideosDao");
        Intrinsics.checkNotNullParameter(offlineVideo, "offlineVideo");
        this.dao = dao;
        this.offlineVideo = offlineVideo;
    }

    // 100 stores the video, 101 removes it; each runs in its own transaction.
    @Override
    public Object doInBackground(Object[] args) {
        Integer[] params = (Integer[]) args;
        Intrinsics.checkNotNullParameter(params, "params");
        Integer state = params[0];
        // A null or unknown code falls through both branches, and nothing is written.
        if (state != null && state == 100) {
            OfflineVideosDaoImpl daoImpl = (OfflineVideosDaoImpl) this.dao;
            daoImpl.database.assertNotSuspendingTransaction();
            daoImpl.database.beginTransaction();
            try {
                daoImpl.insertAdapter.insert(this.offlineVideo);
                // The success mark makes endTransaction commit. An exception from the insert skips
                // the mark, and the finally block then ends the transaction as a rollback.
                daoImpl.database.setTransactionSuccessful();
            } finally {
                daoImpl.database.endTransaction();
            }
        }
        else if (state != null && state == 101) {
            OfflineVideosDaoImpl daoImpl = (OfflineVideosDaoImpl) this.dao;
            daoImpl.database.assertNotSuspendingTransaction();
            daoImpl.database.beginTransaction();
            try {
                daoImpl.deleteAdapter.handle(this.offlineVideo);
                daoImpl.database.setTransactionSuccessful();
            } finally {
                daoImpl.database.endTransaction();
            }
        }

        return null;
    }
}
