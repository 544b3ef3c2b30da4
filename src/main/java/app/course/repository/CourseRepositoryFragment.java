/*
 * Lists a course's repository materials using a RepositoryViewModel instead of loaders.
 * onActivityCreated gets the view model, attaches RepositoryObserver to the list state and
 * DownloadObserver to the file state. It enqueues the list request only when no state is held yet,
 * and RepositoryCallback posts the answer into repoStateData. Tapping a material either plays a
 * video directly or runs a CourseDownloadTask that is given fileData, the same object the file
 * observer watches.
 */
package app.course.repository;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.api.ApiResult;
import app.api.BaseFragment;
import app.model.material.Category;
import app.model.material.Material;
import app.video.playback.VideoParams;
import app.videocourse.ui.RepositoryElementAdapter;

import com.selmetec.dls.features.video.VideoActivity;
import com.selmetec.itacademy.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Callback;

public class CourseRepositoryFragment extends BaseFragment {

    public int courseHistoryId;

    public TextView emptyView;
    public ProgressBar progressBar;
    public ListView listView;
    public RepositoryElementAdapter adapter;
    public RepositoryViewModel viewModel;

    public CourseRepositoryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The course history id read from the arguments is the only varying input to the list
        // request.
        courseHistoryId = getArguments().getInt("arg_course_history_id");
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
                // Showing the bar here is what lets the file observer treat a later null as a
                // failed download.
                progressBar.setVisibility(View.VISIBLE);
                RepositoryViewModel viewModel = this.viewModel;
                RepositoryStore repository = viewModel.repository;
                MutableLiveData<File> fileData = viewModel.fileData;
                new CourseDownloadTask(repository, item.materialId, fileData).execute(new Void[0]);
            }
        });
        listView.setAdapter(adapter);
    }

    /**
     * begins requesting the repositories and observing the result
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ViewModelProvider(this) scopes the view model to the fragment. Its list state therefore
        // outlives view recreation, and the checks below can skip a second request.
        viewModel = new ViewModelProvider(this).get(RepositoryViewModel.class);

        // Both observers are bound to this fragment's view lifecycle, so no update arrives after
        // the view is destroyed. A file is handled once and then cleared, so a new view does not
        // open it again; null is a failed download while its progress bar shows.
        viewModel.repoStateLiveData.observe(getViewLifecycleOwner(), new RepositoryObserver(this));
        DownloadObserver downloadObserver = new DownloadObserver(this);
        viewModel.fileLiveData.observe(getViewLifecycleOwner(), file -> {
            // Resetting fileData to null after a file is handled fires this observer again. By
            // then DownloadObserver has hidden the bar, so that null is ignored.
            if (file != null || progressBar.getVisibility() == View.VISIBLE) {
                downloadObserver.onChanged(file);
                this.viewModel.fileData.setValue(null);
            }
        });
        // With no list state yet, the bar shows and the empty view hides until RepositoryObserver
        // receives the first state.
        if (viewModel.repoStateLiveData.getValue() == null) {
            progressBar.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        RepositoryViewModel viewModel = this.viewModel;
        int courseHistoryId = this.courseHistoryId;
        // the list is requested only while the view model holds no result yet
        if (viewModel.repoStateData.getValue() == null) {
            RepositoryStore repository = viewModel.repository;
            MutableLiveData<RepositoryState> liveData = viewModel.repoStateData;
            // The callback posts the state with postValue, so RepositoryObserver runs on the main
            // thread wherever the answer arrives.
            repository.webApiManager.getWebApi()
                    .repositories("JsonRepozitorijum.getRepo", "", repository.webApiManager.getWebPreferencesKey(), 1, courseHistoryId, 0)
                    .enqueue((Callback<ApiResult<List<Category>>>) (Callback) new RepositoryCallback(
                            repository, liveData, repository.webApiManager.context));
        }
    }
}
