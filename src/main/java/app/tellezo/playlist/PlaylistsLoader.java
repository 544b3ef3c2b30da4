/*
 * Fetches the playlist list as a blocking call on the loader's background thread, using the
 * inherited webApi and preferences key.
 */
package app.tellezo.playlist;

import android.content.Context;

import app.exam.model.Course;

import com.selmetec.dls.features.tellezo.model.wrappers.ResultVA;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class PlaylistsLoader extends TelleZoTaskLoader<List<Course>> {

    public PlaylistsLoader(Context context) {
        super(context);
    }

    @Override
    public Response<ResultVA<List<Course>>> loadInBackground() {
        String taskName = "VideoArhivaServis.getPlayLista";
        String taskInfo = "";
        Call<ResultVA<List<Course>>> playlistsCall = webApi.telleZoPlaylists(taskName, taskInfo, getWebPreferencesKey(), 1);
        Response<ResultVA<List<Course>>> response = null;
        try {
            // An IOException leaves response null, which a TelleZoErrorHandler receiving it
            // reports as a connection error.
            response = playlistsCall.execute();
        }
        catch (IOException ignore) {
        }
        return response;
    }
}
