/*
 * Dialog that shows an exam name as its title and lists that exam's activity marks through an
 * ExamDetailsAdapter. Callers build it with newInstance, which packs both values into the
 * arguments bundle. onCreate unpacks them and builds the adapter, onCreateView inflates the layout
 * and finds the title and list, and onViewCreated fills them. Because the data lives in the
 * arguments, the framework restores it when the dialog is recreated.
 */
package app.exam;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.exam.model2.ActivityMark;

import com.selmetec.itacademy.R;

import java.util.ArrayList;
import java.util.List;

public class ExamDetailsDialog extends androidx.fragment.app.DialogFragment {
    public static final String TAG = ExamDetailsDialog.class.getSimpleName();
    private static final String ARG_EXAM_NAME = "arg_exam_name";
    private static final String ARG_EXAM_DETAILS = "arg_exam_details";

    public String examName;
    public ExamDetailsAdapter adapter;

    public TextView titleView;
    public RecyclerView recyclerView;

    public ExamDetailsDialog() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect when called before the dialog is created, which is why it
        // sits in onCreate.
        setStyle(1, getTheme());
        examName = getArguments().getString(ARG_EXAM_NAME);
        List<ActivityMark> details = getArguments().getParcelableArrayList(ARG_EXAM_DETAILS);
        adapter = new ExamDetailsAdapter(details);
    }

    public static ExamDetailsDialog newInstance(String examName, List<ActivityMark> details) {
        Bundle args = new Bundle();
        args.putString(ARG_EXAM_NAME, examName);
        // The bundle stores an ArrayList, so the passed list must be an ArrayList at runtime for
        // this cast to succeed.
        args.putParcelableArrayList(ARG_EXAM_DETAILS, (ArrayList<? extends Parcelable>) details);

        ExamDetailsDialog result = new ExamDetailsDialog();
        result.setArguments(args);
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_exam_details, container, false);
        titleView = (TextView) rootView.findViewById(R.id.dialog_exam_details_title);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        titleView.setText(examName);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
    }
}
