/*
 * Lists the passed exam records from its arguments. When an ExamDetailsEvent arrives on the
 * default EventBus, it opens the activity details for that exam. It subscribes in onViewCreated
 * and unsubscribes only in onDestroy, so the subscription outlives a destroyed view and lasts
 * until the fragment itself goes away.
 */
package app.exam;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.BaseFragment;
import app.exam.model2.ExamRecord;

import com.selmetec.itacademy.R;

import java.util.List;

public class PassedExamsFragment extends BaseFragment {
    public static final int requestCode = 0;
    public List<ExamRecord> exams;

    public RecyclerView recyclerView;

    public PassedExamsFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Filled by ExamsPagerAdapter, which puts a non-null list under this key.
        exams = getArguments().getParcelableArrayList("arg_exams");
    }

    @Override
    public void onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // stands in for the super call
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_passed_exams;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(new PassedExamsAdapter(exams));

        // The view can be created again while the fragment and its registration still exist.
        // EventBus throws when a subscriber registers twice, hence the check.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void showExamDetailsDialog(ExamDetailsEvent event) {
        // When there are no activity marks, a short toast shows instead of the dialog. Otherwise
        // the dialog goes to the child fragment manager under its TAG.
        if (event.details.isEmpty()) {
            Toast.makeText(requireContext(), R.string.exams_message_no_details, Toast.LENGTH_SHORT).show();
        }
        else {
            ExamDetailsDialog.newInstance(event.examName, event.details)
                    .show(getChildFragmentManager(), ExamDetailsDialog.TAG);
        }
    }
}
