package app.notes;

import android.content.Context;
import android.widget.Toast;

import app.api.ApiManager;
import app.elearning.task.ApiTask;

import com.selmetec.itacademy.R;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

/**
 * Sends one new note text for a unit id to the web API. AddNoteClickListener passes the fragment's
 * unitHistoryId as that id.
 */
public final class AddNoteTask extends ApiTask {
    public final Context context;
    public final String noteText;
    public final int unitId;

    public AddNoteTask(Context context2, int i, String str) {
        Intrinsics.checkNotNullParameter(context2, "context");
        Intrinsics.checkNotNullParameter(str, "noteText");
        this.context = context2;
        this.unitId = i;
        this.noteText = str;
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public Object doInBackground(Object[] objArr) {
        Void[] voidArr = (Void[]) objArr;
        Intrinsics.checkNotNullParameter(voidArr, "voids");
        try {
            ApiManager apiManager = ApiManager.getInstance(this.context);
            Intrinsics.checkNotNullExpressionValue(apiManager, "WebApiManager.get(context)");
            // The response of execute() is never read. An IOException is handed on, so the user is
            // told. Other exceptions are not caught.
            apiManager.getWebApi().addNote("NotesService.insertNote", "", getPreferenceKey(), 1, this.unitId, this.noteText).execute();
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
