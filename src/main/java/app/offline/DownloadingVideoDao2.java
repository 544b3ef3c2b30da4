package app.offline;

/**
 * Binds DownloadingVideo objects to statements on the downloading_video table.
 */
public final class DownloadingVideoDao2 implements DownloadingVideoDao {
    public final g.x.h_2 __db;
    public final g.x.c<DownloadingVideo> __insertionAdapterOfDownloadingVideo_1;
    public final g.x.b_2<DownloadingVideo> __deletionAdapterOfDownloadingVideo_1;

    public DownloadingVideoDao2(g.x.h_2 db) {
        this.__db = db;
        this.__insertionAdapterOfDownloadingVideo_1 = new g.x.c<DownloadingVideo>(db) {
            @Override
            public String c() {
                // On a uniqueness conflict the old row is replaced, so the insert does not fail.
                return "INSERT OR REPLACE INTO `downloading_video` (`uri`,`name`,`percentage`,`state`) VALUES (?,?,?,?)";
            }

            @Override
            public void e(g.z.a.f.f_2 statement, DownloadingVideo downloadingVideo) {
                // Placeholders are 1-based in the column order above. A null uri or name is stored
                // as SQL NULL.
                if (downloadingVideo.uri == null) {
                    statement.b.bindNull(1);
                } else {
                    statement.b.bindString(1, downloadingVideo.uri);
                }
                if (downloadingVideo.name == null) {
                    statement.b.bindNull(2);
                } else {
                    statement.b.bindString(2, downloadingVideo.name);
                }
                statement.b.bindLong(3, (long) downloadingVideo.percentage);
                statement.b.bindLong(4, (long) downloadingVideo.state);
            }
        };
        this.__deletionAdapterOfDownloadingVideo_1 = new g.x.b_2<DownloadingVideo>(db) {
            @Override
            public String c() {
                // Rows are matched by uri alone, so the passed object's name, percentage and state
                // are not used.
                return "DELETE FROM `downloading_video` WHERE `uri` = ?";
            }

            @Override
            public void e(g.z.a.f.f_2 statement, DownloadingVideo downloadingVideo) {
                if (downloadingVideo.uri == null) {
                    statement.b.bindNull(1);
                } else {
                    statement.b.bindString(1, downloadingVideo.uri);
                }
            }
        };
    }
}
