/*
 * Builds the two statements that write the downloading_video table of the given Room database. The
 * insert adapter stores a download's uri, name, percentage and state, replacing a row that clashes
 * on a unique column. The delete adapter removes the rows with a given uri. Each adapter takes its
 * SQL from createQuery and fills the 1-based placeholders in bind, so bind must follow that
 * query's column order.
 */
package app.offline;

public final class DownloadingVideoDaoImpl implements DownloadingVideoDao {
    public final androidx.room.RoomDatabase database;
    public final androidx.room.EntityInsertionAdapter<DownloadingVideo> insertAdapter;
    public final androidx.room.EntityDeletionOrUpdateAdapter<DownloadingVideo> deleteAdapter;

    public DownloadingVideoDaoImpl(androidx.room.RoomDatabase db) {
        this.database = db;
        this.insertAdapter = new androidx.room.EntityInsertionAdapter<DownloadingVideo>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `downloading_video` (`uri`,`name`,`percentage`,`state`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, DownloadingVideo downloadingVideo) {
                // A null uri or name is stored as SQL NULL.
                if (downloadingVideo.uri == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, downloadingVideo.uri);
                }
                if (downloadingVideo.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, downloadingVideo.name);
                }
                // The int fields are widened to long, the integer type the statement binds.
                statement.bindLong(3, (long) downloadingVideo.percentage);
                statement.bindLong(4, (long) downloadingVideo.state);
            }
        };
        this.deleteAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<DownloadingVideo>(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `downloading_video` WHERE `uri` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, DownloadingVideo downloadingVideo) {
                // With a null uri the WHERE compares against NULL, which SQL never counts as
                // equal, so no row is deleted.
                if (downloadingVideo.uri == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, downloadingVideo.uri);
                }
            }
        };
    }
}
