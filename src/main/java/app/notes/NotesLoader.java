/*
 * Loader that fetches the notes of the course whose id it is given, with one blocking Retrofit
 * call.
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

public final class NotesLoader extends ResultLoader {
    public final int courseId;

    public NotesLoader(Context context, int i) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.courseId = i;
    }

    @Override
    public Object loadInBackground() {
        // courseId is the last argument of the call and stays the same for the whole loader
        // instance.
        Call<ApiResult<ArrayList<Note>>> call = this.webApi.notes("NotesService.getAllNotesByUser", "", getWebPreferencesKey(), 1, this.courseId);
        try {
            Response<ApiResult<ArrayList<Note>>> response = call.execute();
            return response;
        } catch (IOException ignored) {
            // null stands for an IOException, while an HTTP error status still yields a Response.
            return null;
        }
    }
}
