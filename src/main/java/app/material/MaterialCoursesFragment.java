/*
 * Shows the courses passed in the fragment arguments as an expandable list grouped by each
 * course's group index, under a title that collapses or expands the list. onCreate reads the
 * courses. onViewCreated buckets them into childrenByGroup, hands the buckets to CourseAdapter and
 * registers CourseChildClickListener for child taps.
 */
package app.material;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.BaseFragment;

import com.selmetec.itacademy.R;

import java.util.ArrayList;
import java.util.List;

public class MaterialCoursesFragment extends BaseFragment {
    public static final int DEFAULT_POSITION = 0;

    public List<MaterialCourse> courses;
    public SparseArray<List<MaterialCourse>> childrenByGroup;

    public TextView titleView;
    public ImageView expandImage;
    public ExpandableListView expandableList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold a parcelable list under "arg_course" before onViewCreated runs.
        courses = getArguments().getParcelableArrayList("arg_course");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_material_courses;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        titleView = view.findViewById(R.id.material_courses_fragment_title);
        expandImage = view.findViewById(R.id.expandImageView);
        expandableList = view.findViewById(R.id.expandable_list_view);

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expandableList.getVisibility() == View.VISIBLE) {
                    expandableList.setVisibility(View.GONE);
                    expandImage.setImageResource(R.drawable.ic_expand_more_24dp);
                } else {
                    expandableList.setVisibility(View.VISIBLE);
                    expandImage.setImageResource(R.drawable.ic_expand_less_24dp);
                }
            }
        });

        List<MaterialCourse> courses = this.courses;
        SparseArray<List<MaterialCourse>> childrenByGroup;
        if (courses.isEmpty()) {
            // With no courses an empty map is used, so the adapter gets no groups.
            childrenByGroup = new SparseArray<>(9);
        } else {
            // Group indexes 0 through the first course's group are scanned. For example, a first
            // group of 2 gives size 3 and covers groups 0, 1 and 2, while a course with a larger
            // group lands in no bucket.
            int size = courses.get(0).group + 1;
            childrenByGroup = new SparseArray<>(size);
            for (int i = 0; i < size; ++i) {
                List<MaterialCourse> children = new ArrayList<>();

                MaterialCourse course;
                // Each pass rescans the whole list, so courses keep their list order within a
                // group.
                for (int j = 0, s = courses.size(); j < s; ++j) {
                    course = courses.get(j);
                    if (i == course.group) {
                        children.add(course);
                    }
                }

                // Empty groups are left out, so keys can skip numbers; append keeps them ordered
                // because i only rises.
                if (!children.isEmpty()) {
                    childrenByGroup.append(i, children);
                }
            }
        }
        this.childrenByGroup = childrenByGroup;

        CourseAdapter adapter = new CourseAdapter(requireContext(), childrenByGroup);
        expandableList.setAdapter(adapter);
        expandableList.setOnChildClickListener(new CourseChildClickListener(this));

        // The arrow starts in step with whatever visibility the layout gives the list.
        if (expandableList.getVisibility() == View.VISIBLE) {
            expandImage.setImageResource(R.drawable.ic_expand_less_24dp);
        } else {
            expandImage.setImageResource(R.drawable.ic_expand_more_24dp);
        }
    }
}
