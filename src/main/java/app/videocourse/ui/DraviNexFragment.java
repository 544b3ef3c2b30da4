/*
 * Loads a course's wall posts and shows them as a tappable list with a button for a new post.
 * onCreateView must run first: it reads the serialized "course" argument and builds the draviNex
 * Score whose id and passed flag loadPosts sends. DraviNexLoadTask refills course.allPosts and
 * course.wallPosts in place, and the adapter reads course.wallPosts directly. The list reloads on
 * resume only while it is empty, and again when the compose or thread activity returns its
 * expected result code.
 */
package app.videocourse.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.elearning.task.ApiTask;
import app.elearning.task.TaskModels;
import app.elearning.task.WallPostsTask;
import app.list.adapter.DraviNexPostAdapter;
import app.model.Course;
import app.model.Group2;
import app.model.Score;

import com.selmetec.dls.features.learning_support.dravinex.DraviNexPostComposeActivity;
import com.selmetec.dls.features.learning_support.dravinex.DraviNexThreadListActivity;
import com.selmetec.itacademy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the course wall. course.wallPosts holds only top-level posts and backs the adapter.
 * course.allPosts keeps every post, replies included, so a thread can be rebuilt on click.
 */
public class DraviNexFragment extends Fragment implements View.OnClickListener {

    /**
     * Populated in onCreateView; loadPosts and the click handlers assume that has already
     * happened.
     */
    public ListView postList;
    public DraviNexPostAdapter postAdapter;
    public Course course;
    public Score draviNex;

    public static final int defaultPosition = 0;

    /**
     * Runs the wall-post request and applies its result on completion; a null result leaves both
     * lists and the empty notice unchanged.
     */
    public class DraviNexLoadTask extends WallPostsTask {
        @Override
        public void onPostExecute(List<Group2> posts) {
            super.onPostExecute(posts);
            if (posts != null) {
                // Both lists are cleared before refilling, so a reload replaces the previous posts
                // rather than appending to them.
                course.wallPosts.clear();
                course.allPosts.clear();
                if (posts.size() > 0) {
                    course.allPosts.addAll(posts);
                    course.wallPosts.addAll(posts);
                    // only top-level posts stay in the displayed list
                    for (int i=0;i<course.wallPosts.size();) {
                        // The index advances only when a post is kept, because remove shifts the
                        // next post into slot i. For parentIds [0, 5, 0]: i=0 is kept, i=1 is
                        // removed, and the list becomes [0, 0]; i=1 is then kept and the loop
                        // ends.
                        if (course.wallPosts.get(i).parentId==0) {
                            ++i;
                        } else {
                            course.wallPosts.remove(i);
                        }
                    }
                }
                // The adapter was built on this same list instance, so this refresh is enough to
                // show the new contents.
                postAdapter.notifyDataSetChanged();
                // The task can finish after the fragment has left its activity or lost its view,
                // so both are checked before the notice is touched.
                if (getActivity()!=null && ! getActivity().isFinishing()) {
                    View v = getView();
                    if (v!=null) v.findViewById(R.id.txtDraviNexPostEmptyNotice).setVisibility(course.wallPosts.isEmpty()?View.VISIBLE:View.GONE);
                }
            }
        }

        @Override
        public Context getContext() { return DraviNexFragment.this.getActivity(); }
    };

    /**
     * Requests at most 50 posts. The result arrives asynchronously in
     * DraviNexLoadTask.onPostExecute.
     */
    public final void loadPosts() {
        TaskModels.PostsParams pp = ApiTask.getSession().new PostsParams();
        pp.courseId = draviNex.id;
        pp.limit = 50;
        pp.subgroupWall = draviNex.passed;
        new DraviNexLoadTask().execute(pp);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts already loaded into the course object are kept across resumes, so returning to the
        // screen does not refetch them.
        if (course.wallPosts.isEmpty())
            loadPosts();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only these exact pairs trigger a reload: compose (123) returning 16, and thread (124)
        // returning 17. Any other result is ignored.
        if ((requestCode == 123 && resultCode == 16)
                || (requestCode == 124 && resultCode == 17))
            loadPosts();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Requires a "course" argument; draviNex.maxValue is set from wallId and draviNex.id from
        // wallCourseId.
        course = (Course)getArguments().getSerializable("course");
        draviNex = new Score();
        draviNex.maxValue = course.wallId;
        draviNex.id = course.wallCourseId;
        draviNex.label = course.title;
        View v = inflater.inflate(R.layout.fragment_course_details_dravinex, container, false);
        postList = v.findViewById(R.id.listDraviNexPost);
        // The adapter shares course.wallPosts, so changes made by the load task appear once it is
        // notified.
        postAdapter = new DraviNexPostAdapter(getActivity(), R.layout.fragment_course_details_dravinex, course.wallPosts);
        postAdapter.showReplies = true;
        postList.setAdapter(postAdapter);
        postList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object object = parent.getItemAtPosition(position);
                if (object instanceof Group2) {
                    Group2 post = (Group2)object;
                    List<Group2> postAnswerList = new ArrayList<>();
                    // Collects only direct replies, whose parentId equals the tapped post's id;
                    // replies to those replies are not gathered.
                    for (Group2 answer : course.allPosts) {
                        if (answer.parentId == post.id) {
                            postAnswerList.add(answer);
                        }
                    }
                    Intent intent = new Intent(getActivity(), DraviNexThreadListActivity.class);
                    intent.putExtra("wall", draviNex);
                    intent.putExtra("post", post);
                    // The cast holds because the list was created as an ArrayList, and an
                    // ArrayList can be passed as a serializable extra.
                    intent.putExtra("postAnswerList", (ArrayList<Group2>)postAnswerList);
                    startActivityForResult(intent, 124);
                }
            }
        });
        // The notice stays hidden until a load result says the list is empty.
        v.findViewById(R.id.txtDraviNexPostEmptyNotice).setVisibility(View.GONE);
        v.findViewById(R.id.layoutDraviNexPostNewBtnbar).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the composer with messageMode "new" under request code 123, which
            // onActivityResult answers with a reload.
            case R.id.layoutDraviNexPostNewBtnbar:
                Intent intent = new Intent(getActivity(), DraviNexPostComposeActivity.class);
                intent.putExtra("wall", draviNex);
                intent.putExtra("messageMode", "new");
                startActivityForResult(intent, 123);
                break;
            default:
                break;
        }
    }
}
