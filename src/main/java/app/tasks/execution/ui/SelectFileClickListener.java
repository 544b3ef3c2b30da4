/*
 * Handles taps on the file select text of the file tab. It chooses its action from
 * fragment.fileState, as last set by FileStateObserver.
 */
package app.tasks.execution.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.selmetec.itacademy.R;

/**
 * Asks to replace an uploaded file, otherwise lets the user select a file on disk to upload.
 */
public final class SelectFileClickListener implements View.OnClickListener {
    public final TaskFileFragment fragment;

    public SelectFileClickListener(TaskFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // With a file already uploaded, Yes starts deleting it through ReplaceFileDialogListener
        // and No only closes the prompt. A new file can be picked once the state returns to
        // SELECT_FILE.
        if (fragment.fileState == FileUploadState.FILE_UPLOADED) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(fragment.getActivity());

            alertDialog.setTitle(fragment.getString(R.string.app_name));
            alertDialog.setIcon(R.mipmap.ic_launcher);
            alertDialog.setMessage(fragment.getString(R.string.task_file_already_uploaded));
            alertDialog.setCancelable(true);
            alertDialog.setPositiveButton(fragment.getString(R.string.yes),
                    new ReplaceFileDialogListener(fragment));
            alertDialog.setNegativeButton(fragment.getString(R.string.no), CancelDialogListener.INSTANCE);
            alertDialog.show();
        }
        else {
            // Opens the system picker for any MIME type, limited to openable content so the result
            // can be read as a stream. Request code 1 is the one TaskFileFragment.onActivityResult
            // accepts.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            fragment.startActivityForResult(intent, 1);
        }
    }
}
