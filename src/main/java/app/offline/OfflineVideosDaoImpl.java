/*
 * Holds a Room database and the two prepared statements that OfflineVideoWriteTask runs inside its
 * own transactions: an insert-or-replace of uri and name, and a delete by uri. Each adapter binds
 * OfflineVideo fields into its statement's placeholders and writes SQL NULL for a null field.
 */
package app.offline;

public final class OfflineVideosDaoImpl implements OfflineVideosDao {
    public final androidx.room.RoomDatabase database;
    public final androidx.room.EntityInsertionAdapter<OfflineVideo> insertAdapter;
    public final androidx.room.EntityDeletionOrUpdateAdapter<OfflineVideo> deleteAdapter;

    public OfflineVideosDaoImpl(androidx.room.RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new androidx.room.EntityInsertionAdapter<OfflineVideo>(__db) {


            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, OfflineVideo value) {
                // Placeholders are numbered from 1 in the order the query lists its columns: 1 is
                // uri and 2 is name.
                if (value.uri == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.uri);
                }
                if (value.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.name);
                }

            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `offline_videos` (`uri`,`name`) VALUES (?,?)";
            }
        };
        this.deleteAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<OfflineVideo>(__db) {


            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, OfflineVideo entity) {
                // Only uri is bound, so a delete removes every row with that uri, whatever its
                // name.
                if (entity.uri == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.uri);
                }

            }

            @Override
            public String createQuery() {
                return "DELETE FROM `offline_videos` WHERE `uri` = ?";
            }
        };
    }
}
