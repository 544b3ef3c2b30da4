/*
 * Screen showing the examination schedule as a list. onViewCreated prepares the list with an empty
 * adapter, and onActivityCreated shows the progress bar and starts a loader. The loader callbacks
 * then replace the adapter's items with the downloaded slots. Unlike the failed-exams screen, it
 * has no EventBus subscription.
 */
package app.exam;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetec.itacademy.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import app.api.ApiEnvelope;
import app.api.BaseFragment;
import app.api.ResponseCallback;
import app.exam.model2.ExamSlot;
import app.exam.model.response.ScheduleWrapper;

public class ScheduledExamsFragment extends BaseFragment {

    public static final String TAG = ScheduledExamsFragment.class.getSimpleName();

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public ScheduledExamAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_examination_schedule;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recycler_view);
        progressBar = view.findViewById(R.id.progress_bar);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration itemDecoration =
                new DividerItemDecoration(getContext(), LinearLayout.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);

        // The adapter gets an empty list so it can be set before any data exists, and the callback
        // later fills this same list.
        this.adapter = new ScheduledExamAdapter(new ArrayList<ExamSlot>());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // It is hidden only in onLoadFinished, after a non-null body arrives.
        this.progressBar.setVisibility(View.VISIBLE);

        int id = 0;
        Bundle args = null;
        // The loader uses id 0 on this fragment's own LoaderManager, and initLoader reuses a
        // surviving loader with that id and redelivers its data rather than fetching again.
        LoaderManager.getInstance(this).initLoader(id, args, new ScheduledExamsLoaderCallbacks());
    }

    private class ScheduledExamsLoaderCallbacks extends ResponseCallback {

        @NonNull
        @Override
        public Loader<Response<ApiEnvelope<ScheduleWrapper>>> onCreateLoader(int id, Bundle args) {
            return new ScheduledExamsLoader(getContext());
        }

        @Override
        public void onLoadFinished(Loader loader, Object data) {
            // handleResponse must run before result is read, since the body is taken from that
            // inherited field.
            super.handleResponse(loader, (Response) data);
            Object body = result;
            if (body != null) {
                List<ExamSlot> items = ((ScheduleWrapper) body).scheduleExam.scheduleExamInfos;
                // A schedule with no slot list empties the displayed list.
                if (items == null) {
                    items = new ArrayList<>();
                }
                // Clearing before addAll keeps a redelivered result from duplicating rows.
                adapter.items.clear();
                adapter.items.addAll(items);
                adapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
            }
        }
    }
}
