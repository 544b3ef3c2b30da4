/*
 * Lists a course's repository materials and opens them. Loaders 0 and 1 both fetch category lists
 * through RepositoryListCallbacks, 0 for module 0 and 1 for the fragment's moduleId, and each
 * result goes through the adapter's replaceItems. Tapping a video material posts it to the
 * activity's VideoCourseViewModel; tapping any other material runs loader 2, which downloads the
 * file and offers it to another app.
 */
package app.videocourse.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import app.api.ApiResult;
import app.api.BaseFragment;
import app.api.ResultLoader;
import app.model.material.Category;
import app.model.material.Material;

import com.selmetec.itacademy.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class RepositoryFragment extends BaseFragment {

	//region Variables
	public RepositoryElementAdapter adapter;
	public int courseHistoryId;
	public int moduleId;

	public ListView listView;
	public TextView emptyView;
	public ProgressBar progressBar;
	//endregion

	public RepositoryFragment() { }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// initLoader reuses a loader that already exists for its id, so the lists are not fetched
		// again while those loaders live.
		LoaderManager.getInstance(this).initLoader(0, null,
		                                    new RepositoryListCallbacks());
		LoaderManager.getInstance(this).initLoader(1, null,
		                                    new RepositoryListCallbacks());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		// Both ids come from arguments and must be set before onActivityCreated starts the loaders
		// that read them.
		courseHistoryId = args.getInt("arg_course_history_id");
		moduleId = args.getInt("arg_module_id");

		// The adapter starts empty and belongs to the fragment, so its rows outlive a rebuilt
		// view.
		adapter = new RepositoryElementAdapter(requireContext(), new ArrayList<Material>());
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_repository;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		listView = (ListView) view.findViewById(R.id.list_view);
		emptyView = (TextView) view.findViewById(R.id.empty_view);
		progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				Material selectedElement = adapter.getItem(position);
				if(selectedElement == null) {
					return;
				}
				// category 5 is a video element, played in the video course screen
				if(selectedElement.categoryId == 5) {
					FragmentActivity activity = getActivity();
					VideoCourseViewModel viewModel =
							new ViewModelProvider(activity).get(VideoCourseViewModel.class);
					// The LiveData is created on first use, so the view model may hold none until
					// a video is tapped.
					if(viewModel.repositoryElement == null) {
						viewModel.repositoryElement = new MutableLiveData<>();
					}
					MutableLiveData<Material> repositoryCallback =
							viewModel.repositoryElement;
					// postValue hands the material over on the main thread later, not during this
					// click.
					repositoryCallback.postValue(selectedElement);
				} else {
					Bundle args = new Bundle(2);
					args.putInt("arg_file_repository_element_id", selectedElement.materialId);
					LoaderManager manager = LoaderManager.getInstance(RepositoryFragment.this);
					// Only RepositoryFileLoader is ever created under id 2, which makes the cast
					// below hold.
					Loader<File> running = manager.getLoader(2);
					// Another file replaces a running download; a second tap on the same file keeps it.
					if (running == null || ((RepositoryFileLoader) running).elementId != selectedElement.materialId)
						manager.restartLoader(2, args, new FileLoaderCallbacks());
				}
			}
		});

		listView.setAdapter(adapter);
	}

	public class RepositoryListCallbacks extends ResultLoader.ResultCallback<List<Category>> {

		@Override
		public Loader<Response<ApiResult<List<Category>>>> onCreateLoader(int id, Bundle args) {
			emptyView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			// Id 1 asks for the fragment's module and any other id for module 0; each load hides
			// the empty notice and shows the progress bar.
			return id == 1
					? new RepositoryLoader(RepositoryFragment.this.requireContext(), courseHistoryId, moduleId)
					: new RepositoryLoader(RepositoryFragment.this.requireContext(), courseHistoryId, 0);
		}

		@Override
		public void showError(String errorMessage) {
			progressBar.setVisibility(View.GONE);
			Toast.makeText(RepositoryFragment.this.requireContext(), errorMessage, Toast.LENGTH_LONG).show();
		}

		@Override
		public void onSuccess(List<Category> result) {
			progressBar.setVisibility(View.GONE);
			List<Material> items = new ArrayList<>();

			// Materials of all categories are flattened into one list in category order.
			for(Category repositoryCategory : result) {
				items.addAll(repositoryCategory.repositories);
			}

			adapter.replaceItems(items);
			// The notice follows the adapter's whole list, which may still hold items from the
			// other loader.
			if(adapter.items.isEmpty()) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
			}
		}

	}

	public class FileLoaderCallbacks implements LoaderManager.LoaderCallbacks<File> {

		@Override
		public Loader<File> onCreateLoader(int id, Bundle args) {
			progressBar.setVisibility(View.VISIBLE);
			return new RepositoryFileLoader(requireContext(), args.getInt("arg_file_repository_element_id"));
		}

		@Override
		public void onLoaderReset(Loader<File> loader) {

		}

		@Override
		public void onLoadFinished(Loader<File> loader, File result) {
			progressBar.setVisibility(View.GONE);

			if (result != null) {

				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri uri = FileProvider.getUriForFile(requireContext(),
						requireContext().getPackageName() + ".provider", result);

				// The extension is read from the content URI string, so a URI ending in a.pdf
				// gives pdf and its MIME type.
				String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
				String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);

				intent.setDataAndType(uri, mimeType);
				intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

				try {
					// An unknown type launches nothing; the user only learns that the download
					// finished.
					if(mimeType == null) {
						Toast.makeText(requireContext(), R.string.download_complete, Toast.LENGTH_SHORT).show();
					} else {
						requireContext().startActivity(intent);
					}
				} catch (ActivityNotFoundException e) {
					Toast.makeText(requireContext(), R.string.error_message_no_app, Toast.LENGTH_SHORT).show();
				}
			}
			// Destroying loader 2 after every result, success or not, lets a later tap on the same
			// file start a fresh load; a loader left in place would make that tap be skipped.
			LoaderManager.getInstance(RepositoryFragment.this).destroyLoader(2);
		}
	}

}
