/*
 * Shows the accepted exams passed in its arguments as a vertical list with dividers. onCreate
 * reads the list and wraps it in an AcceptedExamsAdapter. onViewCreated runs later and only
 * attaches that adapter to the RecyclerView.
 */
package app.exam;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.BaseFragment;
import app.exam.model2.AcceptedExam;

import com.selmetec.itacademy.R;

import java.util.List;

public class AcceptedExamsFragment extends BaseFragment {
    public static final int requestCode = 0;
    public List<AcceptedExam> acceptedExams;
    public AcceptedExamsAdapter adapter;

    public RecyclerView recyclerView;

    public AcceptedExamsFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must carry an ArrayList under this key, as ExamsPagerAdapter supplies. A
        // missing list reaches the adapter as null and fails on its first size() call.
        acceptedExams = getArguments().getParcelableArrayList("arg_accepted_exams");
        adapter = new AcceptedExamsAdapter(acceptedExams);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_accepted_exams;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
    }
}
