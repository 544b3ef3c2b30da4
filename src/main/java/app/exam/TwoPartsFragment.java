/*
 * Shows course parts and their points in an expandable list built from a course list passed in the
 * fragment arguments.
 */
package app.exam;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.Nullable;

import com.selmetec.itacademy.R;

import java.util.List;

import app.api.BaseFragment;
import app.exam.model2.ExamCourse;

/*
    Prikaz bodova kad postoje dva dijela ispita
 */
public class TwoPartsFragment extends BaseFragment {
    public static final int INITIAL_GROUP = 0;
    public ExpandableListView listView;
    public ExamPartsAdapter adapter;
    public List<ExamCourse> basicParts;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_two_parts_points;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read in onCreate, so the list and its adapter outlive view recreation. The
        // fragment must be created with arg_exam_basic_parts set.
        basicParts = getArguments().getParcelableArrayList(
                "arg_exam_basic_parts");

        adapter = new ExamPartsAdapter(basicParts);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        listView = view.findViewById(R.id.expandable_list_view);
        listView.setAdapter(adapter);

        // The first group is opened with animation only when there is at least one course.
        if (!basicParts.isEmpty()) {
            listView.expandGroup(INITIAL_GROUP, true);
        }
    }
}
