/*
 * Screen listing failed exams. onViewCreated builds the list with an empty adapter and subscribes
 * to the EventBus. onActivityCreated shows the progress bar and starts a loader, and the loader's
 * callbacks copy the downloaded exams into the adapter. Row clicks post an ExamDetailsEvent, which
 * comes back here as either a toast or a details dialog.
 */
package app.exam;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetec.itacademy.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import app.api.ApiEnvelope;
import app.api.BaseFragment;
import app.api.ResponseCallback;
import app.exam.model2.ExamRecord;
import app.exam.model.response.ExamInfoList;
import app.exam.model.response.ExamsWrapper;

public class FailedExamsFragment extends BaseFragment {

    public static final String TAG = FailedExamsFragment.class.getSimpleName();

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public FailedExamAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_passed_exams;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recycler_view);
        progressBar = view.findViewById(R.id.progress_bar);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration itemDecoration =
                new DividerItemDecoration(getContext(), LinearLayout.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);

        this.adapter = new FailedExamAdapter(new ArrayList<ExamRecord>());
        recyclerView.setAdapter(adapter);
        // Paired with the unregister in onDestroy, so showExamDetailsDialog only receives events
        // in between.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // It is hidden again in onLoadFinished, and only when a non-null body arrives.
        this.progressBar.setVisibility(View.VISIBLE);

        int id = 0;
        Bundle args = null;
        // initLoader on this fragment's LoaderManager reuses an existing loader with id 0, for
        // example after rotation, and redelivers its last data.
        LoaderManager.getInstance(this).initLoader(id, args, new FailedExamsLoaderCallbacks());
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void showExamDetailsDialog(ExamDetailsEvent event) {
        // Empty details, including the empty list the listeners send in place of null, show a
        // short toast instead of a dialog.
        if (event.details.isEmpty()) {
            Toast.makeText(
                    getContext(),
                    R.string.exams_message_no_details,
                    Toast.LENGTH_SHORT).show();
        } else {
            ExamDetailsDialog dialog = ExamDetailsDialog.newInstance(event.examName, event.details);
            dialog.show(getFragmentManager(), ExamDetailsDialog.TAG);
        }
    }

    private class FailedExamsLoaderCallbacks extends ResponseCallback {

        @NonNull
        @Override
        public Loader<Response<ApiEnvelope<ExamsWrapper>>> onCreateLoader(int id, Bundle args) {
            return new FailedExamsLoader(getContext());
        }

        @Override
        public void onLoadFinished(Loader loader, Object data) {
            // handleResponse runs first, and the body is then read from the inherited result
            // field.
            super.handleResponse(loader, (Response) data);
            Object body = result;
            if (body != null) {
                ExamInfoList examList = ((ExamsWrapper) body).exams;
                // Null levels become empty containers, so a body with no exams empties the list.
                if (examList == null) {
                    examList = new ExamInfoList();
                }
                List<ExamRecord> exams = examList.examInfos;
                if (exams == null) {
                    exams = new ArrayList<>();
                }
                // Clearing the shared list, then calling addAll and notifyDataSetChanged, keeps
                // the adapter and its data in step.
                adapter.items.clear();
                adapter.items.addAll(exams);
                adapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
            }
        }
    }
}
