/*
 * Manages the assignment's file attachment. onCreateView sets the select and upload buttons from
 * the assignment's submitted flag and fileLink. Tapping select either offers to delete an uploaded
 * file through FileDeleteConfirmListener or opens the system picker, and onActivityResult turns
 * the picked file into a PickedFile on the model's assignment. Tapping upload runs UploadFileTask,
 * and FileUploadObserver updates the views. The public fields are set in onCreateView and changed
 * by those listeners and observers, so they are usable only once the view exists.
 */
package app.assignment.ui;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.model.Assignment;
import com.selmetec.itacademy.R;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class FileFragment extends Fragment implements View.OnClickListener {
    public static final int DISMISS_CODE = 0;
    public AssignmentViewModel viewModel;
    public Assignment assignment;

    public ProgressBar progressBar;
    public TextView fileSelectButton;
    public View uploadButton;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        androidx.fragment.app.FragmentActivity activity = getActivity();
        viewModel = new ViewModelProvider(activity).get(AssignmentViewModel.class);
        assignment = viewModel.assignment;

        final View view = inflater.inflate(R.layout.fragment_assignment_execution_file, container, false);

        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        // Find the views
        fileSelectButton = (TextView) view.findViewById(R.id.txtAssignmentFileSelectBtn);
        uploadButton = view.findViewById(R.id.layoutAssignmentFileUploadBtn);

        // An uploaded file shows only its base name, so "docs/report.pdf" becomes "report.pdf". A
        // picked but unsent file (non-empty fileLink) shows its name and the upload button.
        // Otherwise the layout's own label stays.
        if (assignment.submitted) {
            fileSelectButton.setText(new File(assignment.attachmentName).getName());
            uploadButton.setVisibility(View.GONE);
        } else if (assignment.fileLink.length() > 0) {
            fileSelectButton.setText(assignment.fileLink);
            uploadButton.setVisibility(View.VISIBLE);
        } else {
            uploadButton.setVisibility(View.GONE);
        }

        // Add click listeners
        fileSelectButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);

        // Runs after the branch above, so zero max points hides upload and blocks selecting
        // whatever the file state is.
        if (assignment.maxPoints == 0) {
            fileSelectButton.setEnabled(false);
            uploadButton.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();

        if (id == R.id.txtAssignmentFileSelectBtn) {
            if (assignment.submitted) {
                final AlertDialog.Builder dialogInfo = new AlertDialog.Builder(getActivity());
                dialogInfo.setTitle(getString(R.string.app_name));
                dialogInfo.setIcon(R.mipmap.ic_launcher);
                dialogInfo.setMessage(getString(R.string.assignment_file_already_uploaded));
                dialogInfo.setCancelable(true);
                dialogInfo.setPositiveButton(getString(R.string.yes), new FileDeleteConfirmListener(this));
                dialogInfo.setNegativeButton(getString(R.string.no), CancelDialogListener.instance);
                dialogInfo.show();
            } else {
                // Any MIME type is accepted, but CATEGORY_OPENABLE limits the choices to content
                // that can be opened as a stream.
                final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // Request code 1 is the code onActivityResult checks for.
                startActivityForResult(intent, 1);
            }
        } else if (id == R.id.layoutAssignmentFileUploadBtn) {
            progressBar.setVisibility(View.VISIBLE);
            // Selecting stays blocked until FileUploadObserver enables it again.
            fileSelectButton.setEnabled(false);

            // A fresh LiveData per upload so a new observer never sees an earlier result.
            viewModel.uploadResult = new MutableLiveData<>();

            // The task gets viewModel.assignment, which carries the PickedFile set in
            // onActivityResult.
            viewModel.new UploadFileTask().execute(viewModel.assignment);
            viewModel.uploadResult.observe(this, new FileUploadObserver(this));
        }
    }

    @Override
    public void onActivityResult(int requestType, int responseCode, Intent intent) {
        // -1 is Activity.RESULT_OK, so a cancelled picker changes nothing.
        if (requestType == 1 && responseCode == -1) {
            final Uri file_uri = intent.getData();

            if (file_uri == null) {
                return;
            }

            final PickedFile f = new PickedFile();

            try {
                // A file URI is read straight from its path, so "/sdcard/a.pdf" gives the name
                // "a.pdf" and the MIME type mapped to "pdf". A path with no '/' keeps its whole
                // text, because lastIndexOf returns -1 and adding 1 gives index 0.
                if (file_uri.getScheme().equals("file")) {
                    final String file_name = file_uri.getPath();
                    f.stream = new FileInputStream(file_name);
                    f.fileName = file_name.substring(file_name.lastIndexOf('/')+1);
                    f.mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file_name));
                } else {
                    // A content URI goes through the resolver: the stream and MIME type come from
                    // the provider, and the name comes from the DISPLAY_NAME column of the first
                    // row.
                    final ContentResolver cr = requireContext().getContentResolver();

                    if (cr == null) {
                        return;
                    }

                    f.stream = cr.openInputStream(file_uri);
                    f.mimeType = cr.getType(file_uri);

                    final Cursor cursor = cr.query(file_uri, null, null, null, null);

                    // With no cursor or no rows, the name stays the empty default from PickedFile.
                    if (cursor != null && cursor.moveToFirst()) {
                        String cur_column_name = MediaStore.Files.FileColumns.DISPLAY_NAME;
                        f.fileName = cursor.getString(cursor.getColumnIndex(cur_column_name));
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } catch (FileNotFoundException e) {
                return;
            }

            viewModel.assignment.attachment = f;
            fileSelectButton.setText(f.fileName);

            Assignment a = viewModel.assignment;
            // Setting fileLink makes a later onCreateView show this name together with the upload
            // button.
            a.fileLink = f.fileName;

            uploadButton.setVisibility(View.VISIBLE);
        }
    }
}
