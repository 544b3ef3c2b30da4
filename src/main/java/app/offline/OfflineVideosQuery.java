/*
 * Runs a prepared Room query and returns every row as an OfflineVideo in cursor order, or an empty
 * list when there are no rows. The query must return uri and name columns, and a null value in
 * either makes the OfflineVideo constructor throw.
 */
package app.offline;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class OfflineVideosQuery implements Callable {
    public final OfflineVideosDaoImpl dao;
    public final androidx.room.RoomSQLiteQuery statement;

    @Override
    public Object call() throws Exception {
        Cursor cursor = androidx.room.util.DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            int uriColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uri");
            int nameColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name");
            // Sized from the cursor's row count so the list does not have to grow while the rows
            // are read.
            List result = (List) (new ArrayList(cursor.getCount()));
            while (cursor.moveToNext()) {
                String uri = cursor.getString(uriColumnIndex);
                String name = cursor.getString(nameColumnIndex);
                OfflineVideo offlineVideo = new OfflineVideo(uri, name);
                result.add(offlineVideo);
            }
            return result;
        } finally {
            cursor.close();
        }
    }


    @Override
    public void finalize() {
        // Releases the statement back to Room only at garbage collection, so call can be repeated
        // until then.
        statement.release();
    }

    public OfflineVideosQuery(OfflineVideosDaoImpl dao, androidx.room.RoomSQLiteQuery statement) {
        super();
        this.dao = dao;
        this.statement = statement;
    }
}
