/*
 * Drives the file tab of the task screen. onCreate takes the task and the activity-scoped view
 * model, onCreateView captures the three state views, and onViewCreated attaches FileStateObserver
 * and the two click listeners. These must run in that order because the observer and the listeners
 * use the fields set before them. A file picked through SelectFileClickListener comes back in
 * onActivityResult, which stores it on the task and moves the state to UPLOAD_FILE, ready for the
 * upload button.
 */
package app.tasks.execution.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.model.Attachment2;

import com.selmetec.itacademy.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Lets the user select a file for the task and upload it. The views follow the file upload state.
 */
public class TaskFileFragment extends Fragment {
	public Attachment2 taskData;
	public TaskExecutionViewModel viewModel;
	// current file upload state
	public FileUploadState fileState;

	// state UI views
	public TextView fileSelectText;
	public View uploadButtonLayout;
	public ProgressBar uploadProgressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final FragmentActivity activity = getActivity();
		viewModel = new ViewModelProvider(activity).get(TaskExecutionViewModel.class);
		taskData = viewModel.task;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent fileData) {
		// Request code 1 is the one SelectFileClickListener uses; a cancelled pick leaves the task
		// unchanged.
		if (requestCode != 1 || resultCode != Activity.RESULT_OK)
			return;

		Uri uri = fileData.getData();
		if (uri == null)
			return;

		Attachment2.AttachmentContent content = new Attachment2.AttachmentContent();
		String path;
		try {
			// A file URI is read directly from its path. The name is the text after the last
			// slash, so "/sdcard/a/report.pdf" gives "report.pdf", and the MIME type comes from
			// the extension.
			if (uri.getScheme().equals("file")) {
				path = uri.getPath();
				content.stream = new FileInputStream(path);
				content.fileName = path.substring(path.lastIndexOf('/') + 1);

				content.mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
						MimeTypeMap.getFileExtensionFromUrl(path));
			}
			else {
				ContentResolver resolver = getContext().getContentResolver();
				if (resolver == null)
					return;

				// Content URIs are opened through the resolver, which also supplies the MIME type
				// and, from the first row of the query, the display name.
				content.stream = resolver.openInputStream(uri);
				content.mimeType = resolver.getType(uri);

				Cursor cursor = resolver.query(uri, null, null, null, null);
				try {
					if (cursor != null && cursor.moveToFirst()) {
						content.fileName = cursor.getString(cursor
								.getColumnIndex(OpenableColumns.DISPLAY_NAME));
					}
				}
				finally {
					// The cursor is closed even when reading the name throws.
					if (cursor != null)
						cursor.close();
				}
			}
		}
		catch (FileNotFoundException e) {
			// A file that cannot be opened ends the pick without touching the task or the state.
			return;
		}

		// Update attachment content/name
		taskData.link = content.fileName;
		taskData.content = content;

		// Update state of UI
		viewModel.getState().setValue(FileUploadState.UPLOAD_FILE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View diskView = inflater.inflate(R.layout.fragment_task_execution_file, container, false);

		fileSelectText = diskView.findViewById(R.id.txtTaskFileSelectBtn);
		uploadButtonLayout = diskView.findViewById(R.id.layoutTaskFileUploadBtn);
		uploadProgressBar = diskView.findViewById(R.id.fileTaskProgressBar);
		return diskView;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		viewModel.getState().observe(this, new FileStateObserver(this));

		fileSelectText.setOnClickListener(new SelectFileClickListener(this));
		uploadButtonLayout.setOnClickListener(new FileRefreshClickListener(this));
	}
}
