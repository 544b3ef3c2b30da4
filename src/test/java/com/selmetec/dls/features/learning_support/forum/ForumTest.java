/*
 * Walks the forum from student communication: the list of forums, a forum's themes, a theme's
 * posts, and one post opened on its own screen. It then sends a new post from the post list's
 * menu. A post of only spaces must be refused with an alert while the compose screen stays open,
 * and a real post must appear after a refresh, under the poster's name. The tap helper clicks a
 * data row past any headers and gives the screen that opens.
 */
package com.selmetec.dls.features.learning_support.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selmetec.dls.features.main.MainActivity;
import com.selmetec.itacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import standin.JobTest;
import standin.Screens;

/** The forum, from the main screen's student communication: forums, themes, posts, a post read, a new post. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest extends JobTest {
    /** Taps a row of the list (counted after its header), and gives the screen it opens. */
    static <T extends Activity> T tap(ListView list, int row) {
        // Header views take the first positions, so the header count is added to the data row
        // index.
        list.performItemClick(null, list.getHeaderViewsCount() + row, 0);
        return Screens.next();
    }

    @Test
    public void aForumsThemesPostsAndANewPostAfterAnEmptyOneIsRefused() {
        MainActivity main = Screens.logIn("ana", "ana-pass");
        Activity communication = Screens.fromDrawer(main, R.id.student_communication_item);
        communication.findViewById(R.id.forum_count_button).performClick();
        ForumListActivity forums = Screens.next();
        // The list is read only after the screen marks its data as loaded.
        Screens.waitFor(() -> forums.loadState.loaded);
        List<String> texts = Screens.texts(forums);
        assertTrue(texts.toString(), texts.contains("Programming"));
        assertTrue(texts.contains("School life"));

        // Row 0 is the first forum, whose themes are checked below.
        ForumThemeListActivity themes = tap(forums.listView, 0);
        Screens.waitFor(() -> themes.loadState.loaded);
        assertTrue(Screens.texts(themes).contains("Exam dates"));
        // The theme list shows its author's full name next to the subject.
        assertTrue(Screens.texts(themes).contains("Marko Jovanovic"));

        ForumPostListActivity posts = tap(themes.listView, 0);
        Screens.waitFor(() -> posts.loadState.loaded);
        texts = Screens.texts(posts);
        assertTrue(texts.toString(), texts.contains("Does anyone know the exam dates?"));
        assertTrue(texts.contains("They are in the timetable."));

        // Opening a post shows its author and subject on a separate screen.
        ForumPostViewActivity post = tap(posts.listView, 0);
        assertEquals("Marko Jovanovic", ((TextView) post.findViewById(R.id.txtForumPostViewFullName)).getText().toString());
        assertEquals("Exam dates", ((TextView) post.findViewById(R.id.txtForumPostViewSubject)).getText().toString());

        // A new post starts from the post list's menu, not from the opened post.
        posts.onOptionsItemSelected(new RoboMenuItem(R.id.menu_forum_post_new));
        ForumPostComposeActivity compose = Screens.next();
        EditText content = compose.findViewById(R.id.editForumPostComposeContent);
        // Content of only spaces counts as empty: sending is refused with an alert, and the screen
        // stays open.
        content.setText("   ");
        compose.onOptionsItemSelected(new RoboMenuItem(R.id.menu_forum_post_compose_send));
        assertEquals(compose.getString(R.string.forum_post_compose_content_required),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(compose.isFinishing());

        // nanoTime makes the text unique, so the list cannot already hold it.
        String text = "The exams are in June " + System.nanoTime();
        content.setText(text);
        compose.onOptionsItemSelected(new RoboMenuItem(R.id.menu_forum_post_compose_send));
        Screens.waitFor(compose::isFinishing);
        // The post list is refreshed from its menu so that the new post is loaded.
        posts.onOptionsItemSelected(new RoboMenuItem(R.id.menu_forum_post_refresh));
        Screens.waitFor(() -> Screens.texts(posts).contains(text));
        // The new post carries the poster's full name.
        assertTrue(Screens.texts(posts).contains("Ana Petrovic"));
    }
}
