/*
 * Handles a choice in a dialog of the current forum's subforums by opening a new
 * ForumThemeListActivity for the chosen child Category.
 */
package forum.ui;

import android.content.DialogInterface;
import android.content.Intent;

import app.model.Category;

import com.selmetec.dls.features.learning_support.forum.ForumThemeListActivity;

public final class ForumThemeDialogClickListener implements DialogInterface.OnClickListener {
    public final ForumThemeListActivity activity;

    @Override
    public final void onClick(DialogInterface dlg, int which) {
        dlg.dismiss();
        // which is used directly as an index into forum.children, so the dialog items must be in
        // that list's order; for example, which 2 opens children.get(2).
        Category forum = activity.forum.children.get(which);
        Intent intent = new Intent(activity.getBaseContext(), ForumThemeListActivity.class);
        intent.putExtra("forum", forum);
        activity.startActivity(intent);
    }

    public ForumThemeDialogClickListener(ForumThemeListActivity activity) {
        this.activity = activity;
    }
}
