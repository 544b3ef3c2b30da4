/*
 * Lets the user write a post for one forum theme and sends it through ForumViewModel when the send
 * item is tapped. The theme id and name come from the intent. On send, the typed content is
 * checked first, then a ForumPost is built, the send task starts on the view model, and
 * ForumPostComposeResultObserver handles its result.
 */
package com.selmetec.dls.features.learning_support.forum;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import forum.ui.ForumPostComposeResultObserver;
import forum.ui.ForumViewModel;
import app.api.DateFormatter;
import app.listeners.DlsBaseActivity;
import app.elearning.task.ApiTask;
import app.elearning.task.TaskModels;

import com.selmetec.itacademy.R;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

public class ForumPostComposeActivity extends DlsBaseActivity {

    public int forumThemeId;
    public String forumThemeName;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.menu_forum_post_compose_send) {
            boolean valid = true;
            // Content that is empty after trimming, such as "   ", shows an alert and nothing is
            // sent; the body itself is sent untrimmed.
            if (((EditText) findViewById(R.id.editForumPostComposeContent)).getText().toString().trim().length() == 0) {
                valid = false;
                DateFormatter.showAlert(this, getString(R.string.app_name), R.mipmap.ic_launcher, findViewById(R.id.editForumPostComposeContent), getString(R.string.forum_post_compose_content_required), getString(R.string.ok));
            }
            if (valid) {
                final TaskModels.ForumPost m = ApiTask.getSession().new ForumPost();
                m.themeId = forumThemeId;
                // The title is the theme name from the intent, not the text in the subject field.
                m.title = forumThemeName;
                m.body = ((EditText) findViewById(R.id.editForumPostComposeContent)).getText().toString();
                Toast.makeText(getApplication(), getString(R.string.forum_post_compose_sending), Toast.LENGTH_SHORT).show();
                // ViewModelProvider returns the same view model across recreation of this
                // activity, so the check below sees an earlier send.
                ForumViewModel model = (new ViewModelProvider(this)).get(ForumViewModel.class);
                // the post is sent only once per view model; later calls just observe the result
                if (model.resultLiveData == null) {
                    model.resultLiveData = new MutableLiveData<>();
                    model.new ForumStatusTask().execute(new TaskModels.ForumPost[]{m});
                }
                model.resultLiveData.observe(this, new ForumPostComposeResultObserver(this));
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_post_compose);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt gives 0 when the theme id extra is missing.
            forumThemeId = extras.getInt("forum_theme_id");
            forumThemeName = extras.getString("forum_theme_naziv");
            // Prefills the subject and moves focus to the content only when a theme name was
            // passed.
            if (forumThemeName != null) {
                ((EditText) findViewById(R.id.editForumPostComposeSubject)).setText(forumThemeName);
                ((EditText) findViewById(R.id.editForumPostComposeContent)).requestFocus();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.forum_post_compose, menu);
        return true;
    }
}
