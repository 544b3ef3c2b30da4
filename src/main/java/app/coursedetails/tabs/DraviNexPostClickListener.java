/*
 * Opens the thread screen for a tapped top-level post, passing the wall, the post and its direct
 * replies gathered from course.allPosts.
 */
package app.coursedetails.tabs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.model.Group2;

import com.selmetec.dls.features.learning_support.dravinex.DraviNexThreadListActivity;

import java.util.ArrayList;

/** Handles the tap event on the course's [dravinex] post list item */
public final class DraviNexPostClickListener implements AdapterView.OnItemClickListener
{
	public final CourseDraviNexFragment fragment;
	public DraviNexPostClickListener(final CourseDraviNexFragment f) { fragment = f; }

  @Override
  public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		
		final CourseDraviNexFragment that = fragment;
		final Object item = parent.getItemAtPosition(position);
	  
		if (item instanceof Group2) {
			final Group2 post = (Group2) item;
		  // Replies are posts whose parentId equals this id. Only one level is gathered, so a
		  // reply to a reply is left out, and a post without replies gets an empty list.
		  final int postId = post.id;
			final ArrayList<Group2> postReplies = new ArrayList<>();
			for(final Group2 currentPost : that.course.allPosts) {
				if(currentPost.parentId == postId) {
					postReplies.add(currentPost);
				}
			}
		  final Intent intent = new Intent(that.getActivity(), DraviNexThreadListActivity.class);
			intent.putExtra("wall", that.wall);
			intent.putExtra("post", post);
			intent.putExtra("postAnswerList", postReplies);
			// CourseDraviNexFragment.N checks request code 124, where result 17 triggers a refresh.
			that.startActivityForResult(intent, 124);
	  }
	
  }
}
