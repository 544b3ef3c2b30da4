/*
 * Displays the exam scores handed over in its arguments as a vertical list with dividers. onCreate
 * pulls the list out of the arguments. onViewCreated sets the layout manager and the divider, then
 * attaches a fresh ExamPointsAdapter over the list.
 */
package app.exam;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.BaseFragment;
import app.exam.model2.ExamScore;

import com.selmetec.itacademy.R;

import java.util.List;

public class ExamPointsFragment extends BaseFragment {
    public static final int requestCode = 0;
    public List<ExamScore> points;

    public RecyclerView recyclerView;

    public ExamPointsFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ExamPointsPagerAdapter puts an ArrayList under this key, empty rather than null when the
        // response has no registered exams.
        points = getArguments().getParcelableArrayList("arg_exam_points");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_exam_points;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The divider orientation matches the vertical LinearLayoutManager, so lines fall between
        // rows.
        recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(new ExamPointsAdapter(points));
    }
}
