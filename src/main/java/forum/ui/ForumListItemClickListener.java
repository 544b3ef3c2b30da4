/*
 * Opens ForumThemeListActivity for the forum the user taps in the forum list, passing the tapped
 * Category along in the Intent.
 */
package forum.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.model.Category;

import com.selmetec.dls.features.learning_support.forum.ForumListActivity;
import com.selmetec.dls.features.learning_support.forum.ForumThemeListActivity;

public final class ForumListItemClickListener implements AdapterView.OnItemClickListener {
    public final ForumListActivity activity;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // instanceof is false for null, so a null item or any row that is not a Category is
        // ignored and nothing opens.
        if (item instanceof Category) {
            Category forum = (Category) item;
            Intent intent = new Intent(activity.getBaseContext(), ForumThemeListActivity.class);
            // The key "forum" is the same one ForumThemeDialogClickListener and
            // ForumThemeListItemClickListener use to hand a Category to ForumThemeListActivity.
            intent.putExtra("forum", forum);
            activity.startActivity(intent);
        }
    }

    public ForumListItemClickListener(ForumListActivity activity) {
        this.activity = activity;
    }
}
