/*
 * Shows the exam schedule. The view sets up a divided vertical list with an empty ScheduleAdapter.
 * Loader 0 then fetches an ExaminationsWrapper, and the scheduled exams of its first exam period
 * replace the adapter's contents. The progress bar is turned on in onActivityCreated and off when
 * the load returns, whatever its outcome.
 */
package app.exam;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetec.itacademy.R;

import java.util.ArrayList;

import retrofit2.Response;

import app.api.ApiEnvelope;
import app.api.BaseFragment;
import app.api.ResponseCallback;
import app.exam.model2.ExamPeriod;
import app.exam.model.response.ExaminationsWrapper;

public class ScheduleFragment extends BaseFragment {
    public static final String TAG = ScheduleFragment.class.getSimpleName();

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public ScheduleAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_exam_schedule;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL));

        adapter = new ScheduleAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        progressBar.setVisibility(View.VISIBLE);

        // initLoader reuses a live loader 0 after a configuration change, so rotation delivers the
        // last result again instead of fetching.
        LoaderManager.getInstance(this).initLoader(
                0,
                null,
                new ScheduleFragment.ScheduleLoaderCallbacks());
    }

    public class ScheduleLoaderCallbacks extends ResponseCallback {
        @Override
        public Loader<retrofit2.Response<ApiEnvelope<ExaminationsWrapper>>> onCreateLoader(int id, Bundle args) {
            return new ScheduleLoader(requireContext());
        }

        @Override
        public void onLoadFinished(Loader loader, Object response) {
            // handleResponse from ResponseCallback fills result; a null result leaves the list
            // unchanged.
            super.handleResponse(loader, (Response) response);
            progressBar.setVisibility(View.GONE);

            if (result != null) {
                ExaminationsWrapper wrapper = ((ExaminationsWrapper) result);
                // Only the first period is shown; later periods in the response are not read here.
                ExamPeriod period = wrapper.examinations.getFirstExamPeriod();
                // Without a period the list keeps what it had, which is empty on the first load.
                if (period != null) {
                    // The adapter's list is cleared and refilled in place, since it is the one the
                    // adapter already holds.
                    adapter.items.clear();
                    adapter.items.addAll(period.scheduledExams.getScheduledExamInfos());
                    adapter.notifyDataSetChanged();
                }

            }

        }
    }
}
