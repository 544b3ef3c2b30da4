/*
 * Writes one DownloadingVideo to its Room table, or removes it, on an AsyncTask worker thread. The
 * first Integer passed to execute picks the action. The stored DAO is cast to
 * DownloadingVideoDaoImpl to reach its database and adapters directly.
 */
package app.offline;

import android.os.AsyncTask;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadingVideoWriteTask extends AsyncTask {

    public final DownloadingVideoDao dao;

    public final DownloadingVideo video;

    public DownloadingVideoWriteTask(DownloadingVideoDao dao, DownloadingVideo video) {
        super();
        Intrinsics.checkNotNullParameter(dao, "downloadingVideoDao");
        Intrinsics.checkNotNullParameter(video, "downloadingVideo");
        this.dao = dao;
        this.video = video;
    }

    // 100 stores the video, 101 removes it; each runs in its own transaction.
    @Override
    public Object doInBackground(Object[] args) {
        Integer[] params = (Integer[]) args;
        Intrinsics.checkNotNullParameter(params, "params");
        Integer state = params[0];
        // A null code, or any other value, runs neither branch, and the task still returns null.
        if (state != null && state == 100) {
            DownloadingVideoDaoImpl daoImpl = (DownloadingVideoDaoImpl) this.dao;
            daoImpl.database.assertNotSuspendingTransaction();
            daoImpl.database.beginTransaction();
            try {
                daoImpl.insertAdapter.insert(this.video);
                // Marking success before endTransaction commits the insert. If the insert throws,
                // endTransaction runs without that mark and the change is rolled back.
                daoImpl.database.setTransactionSuccessful();
            } finally {
                daoImpl.database.endTransaction();
            }
        }
        else if (state != null && state == 101) {
            DownloadingVideoDaoImpl daoImpl = (DownloadingVideoDaoImpl) this.dao;
            daoImpl.database.assertNotSuspendingTransaction();
            daoImpl.database.beginTransaction();
            try {
                daoImpl.deleteAdapter.handle(this.video);
                daoImpl.database.setTransactionSuccessful();
            } finally {
                daoImpl.database.endTransaction();
            }
        }
        return null;
    }
}
