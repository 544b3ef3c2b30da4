/*
 * Background task that asks the server to delete one note, identified by the first Integer passed
 * to execute. Each call sends the preference key from ApiTask and ignores the response. The method
 * returns null in every case, including when an IOException is caught.
 */
package app.notes;

import android.content.Context;

import app.api.ApiManager;
import app.elearning.task.ApiTask;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteNoteTask extends ApiTask {
    public final Context context;

    public DeleteNoteTask(Context context2) {
        Intrinsics.checkNotNullParameter(context2, "context");
        this.context = context2;
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public Object doInBackground(Object[] objArr) {
        Integer[] numArr = (Integer[]) objArr;
        Intrinsics.checkNotNullParameter(numArr, "integers");
        try {
            ApiManager apiManager = ApiManager.getInstance(this.context);
            Intrinsics.checkNotNullExpressionValue(apiManager, "WebApiManager.get(context)");
            // Only the first element is read, so execute needs at least one id, or this access
            // throws. A null id makes the check below throw.
            Integer noteId = numArr[0];
            Intrinsics.checkNotNull(noteId);
            apiManager.getWebApi().deleteNote("NotesService.deleteNote", "", getPreferenceKey(), 1, noteId).execute();
            return null;
        } catch (IOException unused) {
            return null;
        }
    }
}
