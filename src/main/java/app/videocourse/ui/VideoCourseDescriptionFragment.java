/*
 * Shows a title and an HTML description taken from arguments. onCreate reads "arg_title" and
 * "arg_description", and onViewCreated, which runs later, binds them to the layout's two text
 * views.
 */
package app.videocourse.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.api.BaseFragment;

import com.selmetec.itacademy.R;

public class VideoCourseDescriptionFragment extends BaseFragment {

  public String title, description;
  
  public TextView titleView, descriptionView;

  public VideoCourseDescriptionFragment() {}

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle args = getArguments();

    title = args.getString("arg_title");
    description = args.getString("arg_description");
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_video_course_description;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    titleView = (TextView) view.findViewById(R.id.video_course_description_title);
    descriptionView = (TextView) view.findViewById(R.id.video_course_description_description);

    titleView.setText(title);
    // The description is parsed as HTML, so markup such as <b> is rendered as styling rather than
    // shown as text.
    descriptionView.setText(Html.fromHtml(description));
  }
}
