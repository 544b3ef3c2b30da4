/*
 * Declares no methods; the write task casts it to OfflineVideosDaoImpl instead.
 */
package app.offline;

public interface OfflineVideosDao {

}
