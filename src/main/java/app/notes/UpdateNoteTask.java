/*
 * Background task that sends a note's course id, note id and current content to the server's
 * updateNote call. doInBackground returns null when the call completes and the IOException when it
 * does not. onPostExecute turns only the IOException into a short connection-error toast, so a
 * reply with an HTTP error status shows nothing.
 */
package app.notes;

import android.content.Context;
import android.widget.Toast;

import app.api.ApiManager;
import app.elearning.task.ApiTask;

import com.selmetec.itacademy.R;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class UpdateNoteTask extends ApiTask {
    public final Context context;
    public final Note note;

    public UpdateNoteTask(Context context, Note note) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(note, "note");
        this.context = context;
        this.note = note;
    }

    @Override // app.elearning.task.ApiTask
    public Context getContext() {
        return this.context;
    }

    @Override
    public Object doInBackground(Object[] objArr) {
        Void[] voidArr = (Void[]) objArr;
        Intrinsics.checkNotNullParameter(voidArr, "voids");
        try {
            ApiManager webApiManager = ApiManager.getInstance(this.context);
            Intrinsics.checkNotNullExpressionValue(webApiManager, "WebApiManager.get(context)");
            // The response is not read. An IOException is handed on, so the user is told.
            webApiManager.getWebApi().updateNote("NotesService.updateNote", "", getPreferenceKey(), 1, this.note.getCourseId(), this.note.getId(), this.note.getContent()).execute();
            return null;
        } catch (IOException e) {
            return e;
        }
    }

    @Override
    public void onPostExecute(Object result) {
        // The task hands back the IOException of a call that never reached the server
        if (result instanceof IOException) {
            Toast.makeText(this.context, R.string.error_message_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }
}
