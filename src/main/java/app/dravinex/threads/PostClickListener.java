/*
 * Opens the answers of a tapped post. The post's id is used to collect, from the activity's
 * unfiltered posts, every entry whose parentId equals it. That sublist is sent to
 * DraviNexThreadListActivity together with the wall and the post.
 */
package app.dravinex.threads;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.model.Group2;

import com.selmetec.dls.features.learning_support.dravinex.DraviNexPostListActivity;
import com.selmetec.dls.features.learning_support.dravinex.DraviNexThreadListActivity;

import java.util.ArrayList;

public final class PostClickListener implements AdapterView.OnItemClickListener {

    public final DraviNexPostListActivity activity;

    public PostClickListener(DraviNexPostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final DraviNexPostListActivity activity = this.activity;
        Object item = parent.getItemAtPosition(position);
        if (item instanceof Group2) {
            Group2 thread = (Group2) item;
            // wallId holds the tapped post's own id, and the loop below compares it with each
            // entry's parentId.
            int wallId = thread.id;

            //filter out the response that is in discussion
            ArrayList<Group2> responseInDiscussion = new ArrayList<Group2>();
            // The linear scan keeps the order of unfilteredPosts. When no entry matches, an empty
            // list is still sent.
            for (Group2 response : activity.unfilteredPosts) {
                if (response.parentId == wallId) {
                    responseInDiscussion.add(response);
                }
            }

            Intent threadListIntent = new Intent(activity.getBaseContext(), DraviNexThreadListActivity.class);
            threadListIntent.putExtra("wall", activity.wall);
            threadListIntent.putExtra("post", thread);
            // ArrayList is Serializable, so the whole filtered list travels as one extra.
            threadListIntent.putExtra("postAnswerList", responseInDiscussion);
            // The thread list screen's result returns here under request code 124.
            activity.startActivityForResult(threadListIntent, 124);
        }
    }
}
