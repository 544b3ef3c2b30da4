/*
 * Shows the task's name, with its HTML markup rendered, and its HTML description in a WebView on
 * the details tab. Both are read from the activity-scoped TaskExecutionViewModel.
 */
package app.tasks.execution.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.selmetec.itacademy.R;

public class TaskDetailsFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		FragmentActivity fa = getActivity();
		TaskExecutionViewModel viewModel = new ViewModelProvider(fa)
				.get(TaskExecutionViewModel.class);

		final View v = inflater.inflate(R.layout.fragment_task_execution_details, container, false);

		TextView textView = v.findViewById(R.id.txtTaskDetailsName);
		textView.setText(Html.fromHtml(viewModel.task.name));

		WebView webView = v.findViewById(R.id.webTaskDetailsDescription);
		// With a null base URL and history URL, the description is loaded as HTML data and decoded
		// as UTF-8.
		webView.loadDataWithBaseURL(null, viewModel.task.description, "text/html", "utf-8", null);

		return v;
	}
}
