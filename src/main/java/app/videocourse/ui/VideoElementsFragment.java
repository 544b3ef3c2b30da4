/*
 * Lists a video course's progress records and acts on a tap according to the record's position
 * value. Position 1 publishes the record through the activity's VideoCourseViewModel. Positions
 * 11, 13, 14 and 17 load a test and open TestExecutionActivity. Any other position downloads the
 * file through a loader and opens it with a viewing app. Item clicks are detached during a
 * download, and onLoadFinished restores them and destroys loader 0 so each download starts fresh.
 * ElementAdapter picks row icons from the same position groups.
 */
package app.videocourse.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;

import app.api.BaseFragment;
import app.elearning.task.TestStartTask;
import app.model.ProgressRecord;
import app.model.Test;

import com.selmetec.dls.features.test.TestExecutionActivity;
import com.selmetec.itacademy.R;

import java.io.File;
import java.util.List;

public class VideoElementsFragment extends BaseFragment implements AdapterView.OnItemClickListener, androidx.loader.app.LoaderManager.LoaderCallbacks<File> {
    /**
     * Backs the adapter and is also indexed by the tap position, so rows and records stay aligned.
     */
    public List<ProgressRecord> elements;
    public ListView list;
    public ProgressBar progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the "arg_elements" argument; the unchecked cast assumes it holds ProgressRecord
        // items.
        elements = (List<ProgressRecord>)getArguments().getSerializable("arg_elements");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_course_elements;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        list = view.findViewById(R.id.list_view);
        progress = view.findViewById(R.id.progress_bar);
        list.setAdapter(new ElementAdapter(requireContext(), elements));
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProgressRecord progressRecord = elements.get(position);
        switch (progressRecord.position) {
            case 1:
                // Scoped to the activity, so other fragments of that activity observing
                // selectedElement receive the tapped record.
                VideoCourseViewModel videoCourseViewModel = new ViewModelProvider(getActivity()).get(VideoCourseViewModel.class);

                // The LiveData is created on first use if the ViewModel has not set one.
                if (videoCourseViewModel.selectedElement == null) {
                    videoCourseViewModel.selectedElement = new androidx.lifecycle.MutableLiveData<>();
                }
                androidx.lifecycle.MutableLiveData<ProgressRecord> selectedElementLiveData = videoCourseViewModel.selectedElement;
                // postValue delivers the record asynchronously on the main thread.
                selectedElementLiveData.postValue(progressRecord);
                break;

            case 11:
            case 13:
            case 14:
            case 17:
                // Shown here and hidden in TestLoadTask.onPostExecute, whatever the test contains.
                progress.setVisibility(View.VISIBLE);
                new TestLoadTask(view.getContext()).execute(new Test[]{new Test(progressRecord)});
                break;

            default:
                // Downloads need write-storage permission. Without it this tap only requests the
                // permission and starts no download.
                int permission = ContextCompat.checkSelfPermission(requireContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    // Detaching the listener blocks a second download while loader 0 runs;
                    // onLoadFinished reattaches it.
                    list.setOnItemClickListener(null);
                    androidx.loader.app.LoaderManager loaderManager = androidx.loader.app.LoaderManager.getInstance(this);

                    Bundle args = new Bundle(2);
                    // The record's note is passed as the file URL and its title as the file name.
                    args.putString("arg_file_url", progressRecord.note);
                    args.putString("arg_file_name", progressRecord.title);
                    // initLoader reuses an existing loader with id 0 and ignores new args, which
                    // is why onLoadFinished destroys it.
                    loaderManager.initLoader(0, args, this);
                } else {
                    // Requested through the activity, so the grant result is delivered to the
                    // activity.
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 33594);
                }
        }
    }

    public static final int defaultPosition = 0;

    /**
     * Reuses convertView when given one; each row gets an icon chosen by position and the record's
     * title.
     */
    public static class ElementAdapter extends ArrayAdapter<ProgressRecord> {
        public final List<ProgressRecord> items;

        public ElementAdapter(final Context context, final List<ProgressRecord> items) {
            super(context, R.layout.item_video_course_element, items);
            this.items = items;
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            final View view;
            if (convertView == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_course_element, parent, false);
            } else {
                view = convertView;
            }

            final ProgressRecord progressRecord = items.get(position);

            final ImageView ivElementTypeIcon = view.findViewById(R.id.item_video_course_element_image);
            switch (progressRecord.position) {
                case 1:
                    ivElementTypeIcon.setImageResource(R.drawable.ic_ondemand_video_black_24dp);
                    break;
                case 11:
                case 13:
                case 14:
                case 17:
                    ivElementTypeIcon.setImageResource(R.drawable.ic_assignment_black_24dp);
                    break;
                default:
                    ivElementTypeIcon.setImageResource(R.drawable.ic_insert_drive_file_black_24dp);
            }


            final TextView elementName = view.findViewById(R.id.item_video_course_element_name);
            elementName.setText(progressRecord.title);

            return view;
        }
    }

    /**
     * Holds the application context rather than the tapped view's context, and starts the activity
     * through the enclosing fragment.
     */
    public class TestLoadTask extends TestStartTask {
        @SuppressLint("StaticFieldLeak")
        public Context appContext;

        @Override
        public void onPostExecute(Object result) {
            Test test = (Test) result;
            // The progress bar is hidden before any check, so it clears even when no test screen
            // opens.
            progress.setVisibility(View.GONE);
            // A test with no multiple-choice questions opens nothing, but the progress bar is
            // still hidden; nor does one that loads after the user has left the screen.
            if (test.multipleChoiceQuestions.size() > 0 && isAdded()) {
                Intent intent = new Intent(appContext, TestExecutionActivity.class);
                intent.putExtra("test", test);
                VideoElementsFragment.this.startActivity(intent);
            }
        }

        public TestLoadTask(Context context) {
            appContext = context.getApplicationContext();
        }

        @Override
        public Context getContext() {
            return appContext;
        }
    }

    // Loader callback: creates the file download loader
    @Override
    public androidx.loader.content.Loader<File> onCreateLoader(int loaderId, Bundle args) {
        // onCreateLoader runs only when no loader with id 0 exists, so the progress bar appears
        // once per download.
        progress.setVisibility(View.VISIBLE);
        return new FileDownloadLoader(requireContext(), args.getString("arg_file_url"), args.getString("arg_file_name"));
    }

    // Loader callback: download finished, opens the file
    @Override
    public void onLoadFinished(androidx.loader.content.Loader<File> loader, File file) {
        // The listener is restored before the null check, so taps come back even when the download
        // produced no file.
        list.setOnItemClickListener(this);
        progress.setVisibility(View.GONE);
        if (file != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);

            // The authority is the package name plus ".provider", which must match a FileProvider
            // declared for the app. The resulting content URI is shared with the read-grant flag
            // below.
            Uri fileUri = FileProvider.getUriForFile(
                    requireContext(), requireContext().getPackageName() + ".provider",
                    file);
            // The MIME type comes from the URI's extension and is null for an unknown extension.
            String extension = MimeTypeMap.getFileExtensionFromUrl(fileUri.toString());
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            intent.setDataAndType(fileUri, mimeType);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // With no MIME type only a completion toast is shown, and no viewer is launched.
            if (mimeType == null) {
                Toast.makeText(requireContext(), R.string.download_complete, Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // Falls back to a toast when no installed app handles this type.
                    requireContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(requireContext(), R.string.error_message_no_app, Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Destroying loader 0 makes the next download tap create a new loader with fresh
        // arguments.
        androidx.loader.app.LoaderManager.getInstance(this).destroyLoader(0);
    }

    // Loader callback: loader reset
    @Override
    public void onLoaderReset(androidx.loader.content.Loader<File> loader) {
    }
}
