/*
 * Lists a module's downloadable materials and opens them. Loader 1, started in onActivityCreated,
 * fetches the categories for the course history and module. Its callbacks flatten every category's
 * materials into the adapter. Tapping an item either plays a video from its path or starts loader
 * 2, which fetches the file. When loader 2 finishes, the file is handed to a viewing app through
 * the package's FileProvider, and the loader is destroyed. Both sets of callbacks toggle the
 * progress bar and empty view found in onViewCreated.
 */
package app.course.modules;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import app.api.ApiResult;
import app.api.BaseFragment;
import app.api.ResultLoader;
import app.model.material.Category;
import app.model.material.Material;
import app.video.playback.VideoParams;
import app.videocourse.ui.RepositoryElementAdapter;
import app.videocourse.ui.RepositoryFileLoader;
import app.videocourse.ui.RepositoryLoader;

import com.selmetec.dls.features.video.VideoActivity;
import com.selmetec.itacademy.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class ModuleRepositoryFragment extends BaseFragment {

    public int courseHistoryId;
    public int moduleId;

    public TextView emptyView;
    public ProgressBar progressBar;
    public ListView listView;
    public RepositoryElementAdapter adapter;

    public ModuleRepositoryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Bundle set by ModulePagerAdapter must be present, since getArguments() is
        // dereferenced directly. These two ids are what RepositoryLoader is built with.
        courseHistoryId = getArguments().getInt("arg_course_history_id");
        moduleId = getArguments().getInt("arg_module_id");
        // The adapter starts empty and is made in onCreate, not with the view, so it outlives view
        // recreation. Only onSuccess fills it.
        adapter = new RepositoryElementAdapter(requireContext(), new ArrayList<>());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_repository;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        listView = view.findViewById(R.id.list_view);
        emptyView = view.findViewById(R.id.empty_view);
        progressBar = view.findViewById(R.id.progress_bar);
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            Material item = adapter.getItem(position);
            if (item == null) {
                return;
            }
            // videos are played directly, other files are downloaded first
            if (item.categoryId == 5) {
                ArrayList<String> playlist = new ArrayList<>(1);
                playlist.add(item.path);
                VideoParams params = new VideoParams(playlist, item.name, "", 0);

                VideoActivity.start(requireContext(), params);
            } else {
                Bundle args = new Bundle(2);
                args.putInt("arg_file_repository_element_id", item.materialId);
                LoaderManager manager = LoaderManager.getInstance(this);
                // getLoader returns null once onLoadFinished has destroyed the previous download,
                // so the cast below only runs while a download is still pending.
                Loader<File> running = manager.getLoader(2);
                // Another file replaces a running download; a second tap on the same file keeps it.
                if (running == null || ((RepositoryFileLoader) running).elementId != item.materialId)
                    manager.restartLoader(2, args, new FileLoaderCallbacks());
            }
        });
        listView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initLoader reuses an existing loader 1 and delivers its result again, so the list is
        // fetched only when no such loader exists yet.
        LoaderManager.getInstance(this).initLoader(1, null, new RepositoryLoaderCallbacks());
    }

    /**
     * Drives loader 2. The bar appears when the loader is created and hides when a result, or
     * null, arrives.
     */
    public class FileLoaderCallbacks implements LoaderManager.LoaderCallbacks<File> {

        @Override
        public Loader<File> onCreateLoader(int id, Bundle args) {
            progressBar.setVisibility(View.VISIBLE);
            // The material id from the click handler becomes the loader's elementId, which the
            // click handler compares on the next tap.
            int fileRepositoryElementId = args.getInt("arg_file_repository_element_id");
            return new RepositoryFileLoader(requireContext(), fileRepositoryElementId);
        }

        @Override
        public void onLoadFinished(Loader<File> loader, File file) {
            progressBar.setVisibility(View.GONE);
            if (file != null) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_VIEW);

                // getUriForFile needs a provider with this authority (package name plus
                // ".provider") configured to cover the file's directory. The content Uri, together
                // with the read grant below, lets another app open the file.
                Uri fileUri =
                        FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".provider", file);
                // The MIME type comes from the extension in the Uri string. For example, a name
                // ending in .pdf gives "pdf" and then "application/pdf", while an unknown or
                // missing extension gives null.
                String fileExtension =
                        MimeTypeMap.getFileExtensionFromUrl(fileUri.toString());
                String mimeType =
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
                shareIntent.setDataAndType(fileUri, mimeType);
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // With no known type no viewer is launched; the toast only reports that the
                // download finished.
                if (mimeType == null) {
                    Toast.makeText(requireContext(), R.string.download_complete, Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        requireContext().startActivity(shareIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(requireContext(), R.string.error_message_no_app,
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // Loader 2 is destroyed after every result, null included. The next tap therefore
            // finds no running loader and always starts a fresh download.
            LoaderManager.getInstance(ModuleRepositoryFragment.this).destroyLoader(2);
        }

        @Override
        public void onLoaderReset(Loader<File> loader) {

        }
    }

    /**
     * Creates the list loader and receives its outcome through the onSuccess and showError
     * overrides.
     */
    public class RepositoryLoaderCallbacks extends ResultLoader.ResultCallback<List<Category>> {

        @Override
        public Loader<Response<ApiResult<List<Category>>>> onCreateLoader(int id, Bundle
                args) {
            emptyView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            return new RepositoryLoader(requireContext(), courseHistoryId, moduleId);
        }

        @Override
        public void onSuccess(List<Category> data) {
            progressBar.setVisibility(View.GONE);
            final List<Category> categories = data;
            ArrayList<Material> materials = new ArrayList<>();
            // Categories are flattened in order into one list, so the grouping is lost. For
            // example, categories with 2 and 3 materials give 5 rows.
            for (Category category : categories) {
                materials.addAll(category.repositories);
            }
            adapter.replaceItems(materials);
            if (!adapter.items.isEmpty()) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void showError(String string) {
            // The empty view stays hidden from onCreateLoader, so the toast alone reports the
            // failure.
            progressBar.setVisibility(View.GONE);
            Toast.makeText(requireContext(), string, Toast.LENGTH_LONG).show();
        }
    }

}
