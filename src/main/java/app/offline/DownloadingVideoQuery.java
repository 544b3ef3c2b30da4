/*
 * Runs a prepared Room query for downloading videos and turns the first row into a
 * DownloadingVideo, or returns null when the query gives no rows. Rows after the first are
 * ignored. Columns are found by name, so the query must return uri, name, percentage and state, or
 * getColumnIndexOrThrow throws.
 */
package app.offline;

import android.database.Cursor;

import java.util.concurrent.Callable;

public class DownloadingVideoQuery implements Callable {
    public final DownloadingVideoDaoImpl database;
    public final androidx.room.RoomSQLiteQuery statement;

    @Override
    public Object call() throws Exception {
        Cursor cursor = androidx.room.util.DBUtil.query(this.database.database, this.statement, false, null);
        try {
            int uriColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uri");
            int nameColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int percentageColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "percentage");
            int stateColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "state");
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
            // Closed in finally so the cursor is freed even when reading a column fails.
            cursor.close();
        }
    }

    @Override
    public void finalize() {
        // Hands the statement back to Room only when this object is garbage collected, so call can
        // run the same query repeatedly until then.
        statement.release();
    }

    public DownloadingVideoQuery(DownloadingVideoDaoImpl database, androidx.room.RoomSQLiteQuery statement) {
        super();
        this.database = database;
        this.statement = statement;
    }
}
