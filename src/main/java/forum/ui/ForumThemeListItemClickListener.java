/*
 * Opens ForumPostListActivity for the theme the user taps, sending the tapped Notice as
 * "forum_theme" and the activity's current forum as "forum".
 */
package forum.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.model.Notice;

import com.selmetec.dls.features.learning_support.forum.ForumPostListActivity;
import com.selmetec.dls.features.learning_support.forum.ForumThemeListActivity;

public final class ForumThemeListItemClickListener implements AdapterView.OnItemClickListener {
    public final ForumThemeListActivity activity;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // instanceof is false for null, so a null item or a row that is not a Notice is ignored.
        if (item instanceof Notice) {
            Notice theme = (Notice) item;
            Intent intent = new Intent(activity.getBaseContext(), ForumPostListActivity.class);
            intent.putExtra("forum_theme", theme);
            // The parent forum is sent along with the theme, so the post list receives both
            // objects.
            intent.putExtra("forum", activity.forum);
            activity.startActivity(intent);
        }
    }

    public ForumThemeListItemClickListener(ForumThemeListActivity activity) {
        this.activity = activity;
    }
}
