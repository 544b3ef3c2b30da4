/*
 * Deletes one duty note on the server in a background task. doInBackground takes the course id and
 * then the note id, gets the web API from the stored context and runs the delete request. It
 * ignores the response.
 */
package app.dradetra;

import android.content.Context;

import app.api.ApiManager;
import app.elearning.task.ApiTask;

import com.selmetec.dls.features.WebApi;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class DeleteDutyNoteTask extends ApiTask {

    public final Context context;

    @Override
    public java.lang.Object doInBackground(java.lang.Object[] args) {
        // Fewer than two values throw ArrayIndexOutOfBoundsException, and a null id fails the
        // checkNotNull calls below.
        Integer[] params = (Integer[]) args;
        Intrinsics.checkNotNullParameter(params, "params");
        Integer courseId = params[0];
        Integer noteId = params[1];
        try {
            ApiManager apiManager = ApiManager.getInstance(this.context);
            Intrinsics.checkNotNullExpressionValue(apiManager, "WebApiManager.get(context)");
            WebApi webApi = apiManager.getWebApi();
            String preferenceKey = getPreferenceKey();
            Intrinsics.checkNotNull(courseId);
            int intValue = courseId.intValue();
            Intrinsics.checkNotNull(noteId);
            // An IOException from the request is caught and dropped, so a failed delete shows
            // nothing, and the method always returns null.
            webApi.deleteDutyNote("PomeriDatum.delete", "", preferenceKey, 1, intValue, noteId.intValue()).execute();
        } catch (IOException ignored) {
        }
        return null;
    }

    /**
     * Returns the context passed to the constructor.
     */
    @Override
    public Context getContext() {
        return this.context;
    }

    public DeleteDutyNoteTask(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }
}
