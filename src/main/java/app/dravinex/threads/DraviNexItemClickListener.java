/*
 * Links the wall list to the post list screen. The adapter item of the tapped row is passed on as
 * the "wall" extra of an intent that starts DraviNexPostListActivity.
 */
package app.dravinex.threads;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.model.Score;

import com.selmetec.dls.features.learning_support.dravinex.DraviNexListActivity;
import com.selmetec.dls.features.learning_support.dravinex.DraviNexPostListActivity;

// Opens the post list of the selected wall
public final class DraviNexItemClickListener implements AdapterView.OnItemClickListener {

    public final DraviNexListActivity activity;

    public DraviNexItemClickListener(DraviNexListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final DraviNexListActivity activity = this.activity;
        Object item = parent.getItemAtPosition(position);
        // A row whose item is not a Score, including a null item, fails instanceof, so the tap
        // does nothing.
        if (item instanceof Score) {
            Score model = (Score) item;
            Intent postListIntent = new Intent(activity, DraviNexPostListActivity.class);
            // This putExtra call compiles only if Score is Parcelable or Serializable; the
            // receiving screen must read it back under the same "wall" key.
            postListIntent.putExtra("wall", model);
            activity.startActivity(postListIntent);
        }
    }
}
