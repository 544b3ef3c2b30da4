/*
 * Opens ForumPostViewActivity for the post the user taps, sending the tapped Article in the Intent
 * under the key "forum_post".
 */
package forum.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.model.Article;

import com.selmetec.dls.features.learning_support.forum.ForumPostListActivity;
import com.selmetec.dls.features.learning_support.forum.ForumPostViewActivity;

public final class ForumPostListItemClickListener implements AdapterView.OnItemClickListener {
    public final ForumPostListActivity activity;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // instanceof is false for null, so a null item or a row that is not an Article is ignored
        // and nothing opens.
        if (item instanceof Article) {
            Article post = (Article) item;
            Intent intent = new Intent(activity.getBaseContext(), ForumPostViewActivity.class);
            intent.putExtra("forum_post", post);
            // The activity's own startActivity is used, so the new screen opens on top of the post
            // list.
            activity.startActivity(intent);
        }
    }

    public ForumPostListItemClickListener(ForumPostListActivity activity) {
        this.activity = activity;
    }
}
