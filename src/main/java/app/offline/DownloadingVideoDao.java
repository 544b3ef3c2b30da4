package app.offline;

/**
 * DownloadingVideoWriteTask casts this to DownloadingVideoDaoImpl to reach its adapters.
 */
public interface DownloadingVideoDao {

}
