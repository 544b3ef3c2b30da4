/*
 * Loader that fetches the note-course list with one blocking Retrofit call, passing the stored web
 * preferences key.
 */
package app.notes;

import android.content.Context;

import app.api.ApiResult;
import app.api.ResultLoader;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public final class CourseNotesLoader extends ResultLoader {
    public CourseNotesLoader(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public Object loadInBackground() {
        // execute() blocks; this is allowed because loadInBackground runs off the main thread.
        Call<ApiResult<ArrayList<NoteCourse>>> call = this.webApi.noteCourses("NotesService.GetCoursesWithNotes", "", getWebPreferencesKey(), 1);
        try {
            Response<ApiResult<ArrayList<NoteCourse>>> response = call.execute();
            return response;
        } catch (IOException ignored) {
            // null marks a network failure, while an HTTP error status still comes back as a
            // Response.
            return null;
        }
    }
}
