/*
 * Shows an assignment's name and description from the activity-scoped AssignmentViewModel. The
 * name is parsed as HTML into a TextView with the app's default typeface, and the description is
 * rendered as an HTML page in a WebView.
 */
package app.assignment.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.model.Assignment;
import com.selmetec.dls.DlsApp;
import com.selmetec.itacademy.R;

import androidx.lifecycle.ViewModelProvider;

public class DetailsFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        androidx.fragment.app.FragmentActivity activity = getActivity();
        AssignmentViewModel model = new ViewModelProvider(activity).get(AssignmentViewModel.class);
        // The model must already hold an assignment when this view is created.
        Assignment assignment = model.assignment;

        final View view = inflater.inflate(R.layout.fragment_assignment_execution_details, container, false);

        TextView assignmentName = (TextView) view.findViewById(R.id.txtAssignmentDetailsName);
        assignmentName.setTypeface(DlsApp.typefaces.getDefaultTypeface());
        // fromHtml turns markup and entities into styled text, so a name like "A &amp; B" displays
        // as "A & B".
        assignmentName.setText(Html.fromHtml(assignment.name));

        WebView assignmentDescription = (WebView) view.findViewById(R.id.webAssignmentDetailsDescription);
        // The description goes into a WebView. The encoding names UTF-8, so non-ASCII text
        // displays correctly.
        assignmentDescription.loadDataWithBaseURL(null, assignment.description, "text/html", "utf-8", null);

        return view;
    }
}
