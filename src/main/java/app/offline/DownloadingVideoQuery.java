package app.offline;

import android.database.Cursor;

import java.util.concurrent.Callable;

/**
 * Reads at most one row: only the cursor's first row becomes a DownloadingVideo, and an empty
 * result returns null.
 */
public class DownloadingVideoQuery implements Callable {
    public final DownloadingVideoDaoImpl database;
    public final g.x.j_2 statement;

    @Override
    public Object call() throws Exception {
        Cursor cursor = g.x.p.b_2.a(this.database.database, this.statement, false, null);
        try {
            int uriColumnIndex = g.v.m_2.d(cursor, "uri");
            int nameColumnIndex = g.v.m_2.d(cursor, "name");
            int percentageColumnIndex = g.v.m_2.d(cursor, "percentage");
            int stateColumnIndex = g.v.m_2.d(cursor, "state");
            DownloadingVideo downloadingVideo = null;
            if (cursor.moveToFirst()) {
                String uri = cursor.getString(uriColumnIndex);
                String name = cursor.getString(nameColumnIndex);
                int percentage = cursor.getInt(percentageColumnIndex);
                int state = cursor.getInt(stateColumnIndex);

                downloadingVideo = new DownloadingVideo(uri, name, percentage, state);

            }
            return downloadingVideo;

        } finally {
            // Closed on every path, including when a column lookup or read throws.
            cursor.close();
        }
    }

    @Override
    public void finalize() {
        statement.W();
    }

    public DownloadingVideoQuery(DownloadingVideoDaoImpl database, g.x.j_2 statement) {
        super();
        this.database = database;
        this.statement = statement;
    }
}
