/*
 * Shows a course's archived live classes in a list and opens the recording of a tapped one. The
 * list adapter and both tasks work on the same course.archives list, taken from the "course"
 * argument in onCreateView. onResume fetches archives only when that list is empty, and
 * ArchiveListTask then fills it in place. A tapped UserProfile row is handed by
 * ArchiveItemClickListener to ArchiveVideoTask, which shows the progress bar, loads a Topic and
 * starts VideoActivity with its video addresses, or shows a toast when there are none.
 */
package app.videocourse.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.elearning.task.ArchivedLiveClassesTask;
import app.elearning.task.LiveClassTask;
import app.list.adapter.LiveSessionArchivedListAdapter;
import app.model.Course;
import app.model.Topic;
import app.model.UserProfile;
import app.video.playback.VideoParams;

import com.selmetec.dls.features.video.VideoActivity;
import com.selmetec.itacademy.R;

import java.util.ArrayList;
import java.util.List;

public class CourseArchiveFragment extends Fragment {

    public ListView listView;
    public ProgressBar progressBar;
    public LiveSessionArchivedListAdapter archiveAdapter;
    public Course course;

    public CourseArchiveFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The fragment must be created with a Serializable Course under "course"; every later step
        // reads its archives list.
        course = (Course) getArguments().getSerializable("course");

        View mainView = inflater.inflate(R.layout.fragment_course_details_archive,
                container,
                false);

        this.progressBar = (ProgressBar) mainView.findViewById(R.id.progressBar);

        View emptyListView = mainView.findViewById(R.id.txtLiveClassArchiveListCourseEmptyNotice);
        // The empty notice is set from the list as it arrives here; ArchiveListTask sets it again
        // after filling the list.
        emptyListView.setVisibility(course.archives.isEmpty() ? View.VISIBLE : View.GONE);

        // The adapter shares course.archives, so changing that list in place and notifying
        // is enough to refresh it.
        archiveAdapter = new LiveSessionArchivedListAdapter(
                getActivity(),
                R.layout.fragment_course_details_archive,
                course.archives);

        listView = (ListView) mainView.findViewById(R.id.listLiveClassArchiveCourse);
        listView.setAdapter(archiveAdapter);
        listView.setOnItemClickListener(new ArchiveItemClickListener(this));

        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A list that already holds items, for example from an earlier load, is not fetched again.
        if (this.course.archives.isEmpty()) {
            new ArchiveListTask().execute(course.id);
        }
    }

    public class ArchiveListTask extends ArchivedLiveClassesTask {

        @Override
        public void onPostExecute(ArrayList<UserProfile> result) {
            super.onPostExecute(result);
            // An empty result changes nothing, so the list and the empty notice keep their current
            // state.
            if (result.size() > 0) {
                course.archives.clear();
                course.archives.addAll(result);
                archiveAdapter.notifyDataSetChanged();

                //Show/hide empty list UI
                if (CourseArchiveFragment.this.getActivity() != null && !CourseArchiveFragment.this.getActivity().isFinishing()) {
                    // The view is touched only while the activity is alive and the fragment still
                    // has a view, since the task may finish after either is gone.
                    View rootView = CourseArchiveFragment.this.getView();
                    if (rootView != null) {
                        View emptyListView = rootView.findViewById(R.id.txtLiveClassArchiveListCourseEmptyNotice);
                        emptyListView.setVisibility(course.archives.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }
            }
        }

        @Override
        public Context getContext() {
            return CourseArchiveFragment.this.getActivity();
        }
    }

    public class ArchiveVideoTask extends LiveClassTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPostExecute(Topic topic) {
            super.onPostExecute(topic);

            progressBar.setVisibility(View.GONE);
            if (topic != null) {
                ArrayList<String> videoUrls = new ArrayList<String>();
                // Addresses come from tags when there are any, otherwise from relatedIds; for
                // example tags [] and relatedIds [a, b] give [a, b].
                if (topic.tags.size() > 0) {
                    videoUrls.addAll(topic.tags);
                }
                else if (topic.relatedIds.size() > 0) {
                    videoUrls.addAll(topic.relatedIds);
                }

                // One alive-activity check guards both branches, because getContext returns the
                // fragment's activity and getString needs the fragment attached.
                if (CourseArchiveFragment.this.getActivity() != null && !CourseArchiveFragment.this.getActivity().isFinishing()) {
                    if(!videoUrls.isEmpty()) {
                        VideoParams videoParams = new VideoParams(videoUrls, liveClass.name, topic.name, liveClass.role);
                        VideoActivity.start(getContext(), videoParams);
                    } else {
                        Toast.makeText(getContext(), CourseArchiveFragment.this.getString(R.string.live_session_archive_video_not_available), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }

        @Override
        public Context getContext() {
            return CourseArchiveFragment.this.getActivity();
        }
    }
}
