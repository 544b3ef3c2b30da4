package app.video.download;

import android.content.Context;

import app.api.ResultLoader;

import java.io.IOException;

public final class VideoFilesRequest extends ResultLoader {
    public final String streamName;

    public VideoFilesRequest(Context context, String streamName) {
        super(context);
        this.streamName = streamName;
    }

    /**
     * Returns null when the call throws IOException. Callers must treat a null result as failure.
     */
    @Override
    public Object loadInBackground() {
        try {
            return webApi.unitVideoFiles("LiveClassServis.getCallUisForOtherMaterials",
                    "",
                    getWebPreferencesKey(),
                    1,
                    streamName)
                    .execute();
        } catch (IOException ex) {
            return null;
        }
    }
}
