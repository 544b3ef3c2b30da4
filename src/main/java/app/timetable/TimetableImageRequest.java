/*
 * Loads timetable images for one group and section by running a blocking web API call on the
 * loader's background thread. The Response is returned as it is. An IOException, such as a network
 * failure, gives null instead, so whoever receives the result has to handle null.
 */
package app.timetable;

import android.content.Context;

import app.api.ApiLoader;
import app.api.ResultEnvelope;

import java.io.IOException;

import retrofit2.Response;

public class TimetableImageRequest extends ApiLoader {

    public String groupId;
    public String sectionId;

    public TimetableImageRequest(Context context, String groupId, String sectionId) {
        super(context);
        this.groupId = groupId;
        this.sectionId = sectionId;
    }

    @Override
    public Object loadInBackground() {
        Response<ResultEnvelope> response = null;
        try {
            // execute() blocks until the reply arrives, which is acceptable because
            // loadInBackground runs off the main thread.
            response = webApi.timetableImages
                    ("RasporedServis.getSlika",
                            "",
                            getWebPreferencesKey(),
                            1,
                            groupId,
                            sectionId)
                    .execute();
        } catch (IOException e) {
            // A failed request is reported as a null response.
        }
        return response;
    }
}
