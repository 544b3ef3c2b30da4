/*
 * Loads the video files listed for one stream: loadInBackground calls the web API synchronously
 * with the stream name and the inherited preferences key, and returns the raw response.
 */
package app.video.download;

import android.content.Context;

import app.api.ApiResult;
import app.api.ResultLoader;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Response;

public final class VideoFilesRequest extends ResultLoader<ArrayList<VideoFile>> {
    public final String streamName;

    public VideoFilesRequest(Context context, String streamName) {
        super(context);
        this.streamName = streamName;
    }

    @Override
    public Response<ApiResult<ArrayList<VideoFile>>> loadInBackground() {
        try {
            return webApi.unitVideoFiles("LiveClassServis.getCallUisForOtherMaterials",
                    "",
                    getWebPreferencesKey(),
                    1,
                    streamName)
                    .execute();
        } catch (IOException ex) {
            // A network failure gives null instead of a response, so the loader's result must be
            // checked for null.
            return null;
        }
    }
}
