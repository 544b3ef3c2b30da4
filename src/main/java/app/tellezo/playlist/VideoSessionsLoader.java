/*
 * Fetches the sessions for one playlist, filter and query through the web API on the loader's
 * background thread, and returns the raw Retrofit response for PlaylistLoaderCallbacks to handle.
 */
package app.tellezo.playlist;

import android.content.Context;

import app.exam.model.WatchRecord;

import com.selmetec.dls.features.tellezo.model.wrappers.ResultVA;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class VideoSessionsLoader extends TelleZoTaskLoader<List<WatchRecord>> {

    public final int playlistId;
    public final int filter;
    public final String query;

    public VideoSessionsLoader(Context context, int playlistId, int filter, String query) {
        super(context);
        this.playlistId = playlistId;
        this.filter = filter;
        this.query = query;
    }

    @Override public Response<ResultVA<List<WatchRecord>>> loadInBackground() {
        // The filter is sent negated: spinner position 2 goes out as -2, and position 0 stays 0.
        Call<ResultVA<List<WatchRecord>>> videoSessionsCall =
            webApi.telleZoVideoSessions("VideoArhivaServis.getPredavanjaZaPrikaz", "",
                getWebPreferencesKey(), 1, playlistId, -filter, query);
        try {
            return videoSessionsCall.execute();
        } catch (IOException e) {
            // A network failure yields a null response instead of an exception.
            return null;
        }
    }
}
