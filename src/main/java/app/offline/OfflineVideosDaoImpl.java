package app.offline;

public final class OfflineVideosDaoImpl implements OfflineVideosDao {
    public final g.x.h_2 database;
    public final g.x.c<OfflineVideo> insertAdapter;
    public final g.x.b_2<OfflineVideo> deleteAdapter;

    public OfflineVideosDaoImpl(g.x.h_2 __db) {
        this.database = __db;
        this.insertAdapter = new g.x.c<OfflineVideo>(__db) {


            @Override
            public void e(g.z.a.f.f_2 statement, OfflineVideo value) {
                // Placeholders are 1-based: 1 is uri and 2 is name, matching the INSERT column
                // order. Null fields bind SQL NULL.
                if (value.uri == null) {
                    statement.b.bindNull(1);
                } else {
                    statement.b.bindString(1, value.uri);
                }
                if (value.name == null) {
                    statement.b.bindNull(2);
                } else {
                    statement.b.bindString(2, value.name);
                }

            }

            @Override
            public String c() {
                // OR REPLACE replaces a conflicting row instead of failing the insert.
                return "INSERT OR REPLACE INTO `offline_videos` (`uri`,`name`) VALUES (?,?)";
            }
        };
        this.deleteAdapter = new g.x.b_2<OfflineVideo>(__db) {


            @Override
            public void e(g.z.a.f.f_2 statement, OfflineVideo entity) {
                // Deletion matches on uri only, so the passed video's name plays no part.
                if (entity.uri == null) {
                    statement.b.bindNull(1);
                } else {
                    statement.b.bindString(1, entity.uri);
                }

            }

            @Override
            public String c() {
                return "DELETE FROM `offline_videos` WHERE `uri` = ?";
            }
        };
    }
}
