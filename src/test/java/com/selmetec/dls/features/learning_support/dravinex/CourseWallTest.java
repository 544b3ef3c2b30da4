/*
 * Drives a student through the course walls in Robolectric. It logs in, opens the list of walls
 * from student communication, opens one wall's posts, and checks that an empty post is refused. It
 * then posts with a file attached through the file picker, downloads that file, deletes the post,
 * checks that another user's post cannot be changed, and opens a posted picture full screen. The
 * static helpers chain the screens: tap clicks a data row and takes the screen that opens,
 * handBack passes a finished screen's result to its caller, and post combines them to send a post
 * and open its thread.
 */
package com.selmetec.dls.features.learning_support.dravinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ListView;

import com.selmetec.dls.features.main.MainActivity;
import com.selmetec.dls.ui.FileBrowserActivity;
import com.selmetec.dls.ui.FullscreenImageActivity;
import com.selmetec.itacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import standin.JobTest;
import standin.Screens;

/** The course walls, from the main screen's student communication: walls, posts, a post with a file downloaded, a post deleted, a picture full screen. */
@RunWith(RobolectricTestRunner.class)
public class CourseWallTest extends JobTest {
    /** Taps a row of the list (counted after its header), and gives the screen it opens. */
    static <T extends Activity> T tap(ListView list, int row) {
        // performItemClick counts header views as positions, so the header count is added to the
        // data row; with one header, row 2 clicks position 3.
        list.performItemClick(null, list.getHeaderViewsCount() + row, 0);
        // The caller's declared type chooses which screen class Screens.next gives back, so the
        // caller must know what the row opens.
        return Screens.next();
    }

    /** The result that a screen started for a result gave, handed back to the screen that started it. */
    static void handBack(Activity caller, Activity called) {
        // Robolectric does not deliver results between activities on its own; receiveResult calls
        // the caller's onActivityResult for the request matching the called screen's starting
        // intent, with its result code and data. Without it the caller never learns the picked
        // file or the sent post.
        shadowOf(caller).receiveResult(called.getIntent(), shadowOf(called).getResultCode(), shadowOf(called).getResultIntent());
    }

    /** Sends the post with a file picked in the device's file picker; the wall lists it, and a tap opens its thread. */
    static DraviNexThreadListActivity post(DraviNexPostListActivity posts, DraviNexPostComposeActivity compose, File file, String text) {
        compose.findViewById(R.id.layoutDraviNexAttachmentFileSelectBtn).performClick();
        FileBrowserActivity browser = Screens.next();
        ListView files = browser.findViewById(R.id.listFileBrowser);
        // The row is found by the file's full path in the browser's adapter, so the file must be
        // among the entries the browser shows when it opens.
        files.performItemClick(null, browser.adapter.getPosition(file.getPath()), 0);
        // The picked file reaches the compose screen only through this handed-back result.
        handBack(compose, browser);
        ((EditText) compose.findViewById(R.id.editDraviNexPostComposeContent)).setText(text);
        compose.onOptionsItemSelected(new RoboMenuItem(R.id.menu_dravinex_post_compose_send));
        // Waiting until the compose screen finishes makes sure its result is set before it is
        // handed to the wall.
        Screens.waitFor(compose::isFinishing);
        handBack(posts, compose);
        // The wall's texts change only after it reloads; the text is unique to this run, so an
        // older post cannot match.
        Screens.waitFor(() -> Screens.texts(posts).contains(text));
        // The row index is the post's place in the wall's posts list, found by exact content; get
        // throws if no post has that text.
        return tap(posts.listView, posts.posts.indexOf(posts.posts.stream()
                .filter(post -> post.content.equals(text)).findFirst().get()));
    }

    @Test
    public void aPostWithAFileIsListedThenDeletedAndAnotherUsersPostCannotBeChanged() throws Exception {
        // The attachment is written to external storage so that the file browser can list it.
        File notes = new File(Environment.getExternalStorageDirectory(), "week2-notes.txt");
        notes.getParentFile().mkdirs();
        Files.write(notes.toPath(), "Slides: unit 2".getBytes(StandardCharsets.UTF_8));
        // Robolectric's MimeTypeMap starts with no mappings; these let the app derive text/plain
        // and image/png from the two files' extensions.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");

        MainActivity main = Screens.logIn("ana", "ana-pass");
        Activity communication = Screens.fromDrawer(main, R.id.student_communication_item);
        communication.findViewById(R.id.edu_wall_count_button).performClick();
        DraviNexListActivity walls = Screens.next();
        // Both the loaded walls and the drawn rows must reach three, since the texts are read from
        // the screen's views.
        Screens.waitFor(() -> walls.walls.size() == 3 && walls.listView.getChildCount() == 3);
        List<String> texts = Screens.texts(walls);
        assertTrue(texts.toString(), texts.containsAll(List.of("Java basics", "Databases", "Java basics, group A")));

        DraviNexPostListActivity posts = tap(walls.listView, 0);
        Screens.waitFor(() -> posts.loadState.loaded);
        assertTrue(Screens.texts(posts).toString(), Screens.texts(posts).contains("Who has the slides of week 2?"));

        posts.findViewById(R.id.layoutDraviNexPostNewBtnbar).performClick();
        DraviNexPostComposeActivity compose = Screens.next();
        // Sending with no content must be refused with an alert before anything is posted.
        compose.onOptionsItemSelected(new RoboMenuItem(R.id.menu_dravinex_post_compose_send));
        assertEquals(compose.getString(R.string.dravinex_post_compose_content_required),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // nanoTime makes the text unique to the run, so the wall cannot already hold it.
        String text = "My notes of week 2 " + System.nanoTime();
        DraviNexThreadListActivity thread = post(posts, compose, notes, text);
        // Clicking position 1 of the thread shows a dialog of the post's attachments, checked
        // through its first item.
        thread.listView.performItemClick(null, 1, 0);
        AlertDialog attachments = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("week2-notes.txt", attachments.getListView().getAdapter().getItem(0).toString());
        // the file is handed to the system's download manager, which gets its bytes at the address the app gives
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // The first item starts the download, which needs the write permission granted just
        // before.
        shadowOf(attachments).clickOnItem(0);
        // The query has no filter, so the first row is the enqueued download as long as it is the
        // only one.
        Cursor download = ((DownloadManager) thread.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query());
        assertTrue(download.moveToFirst());
        // The recorded address is opened directly to prove that it serves the uploaded bytes, not
        // just a file name.
        try (InputStream bytes = new URL(download.getString(download.getColumnIndex(DownloadManager.COLUMN_URI))).openStream()) {
            assertEquals("Slides: unit 2", new String(bytes.readAllBytes(), StandardCharsets.UTF_8));
        }

        // ana's own post: she may change it, and deletes it
        thread.listView.getOnItemLongClickListener().onItemLongClick(thread.listView, null, 1, 0);
        // The options dialog is a new dialog; waiting for a different latest dialog keeps the
        // attachments dialog from being read again.
        Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != attachments);
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 must be the delete entry; item 0 is not checked.
        assertEquals(compose.getString(R.string.dravinex_thread_list_delete_post), options.getListView().getAdapter().getItem(1).toString());
        shadowOf(options).clickOnItem(1);
        // Deleting asks for confirmation, and its positive button carries it out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(thread::isFinishing);
        // The thread finishes after the delete, and its result goes back to the wall.
        handBack(posts, thread);
        // A refresh from the menu reloads the wall so the deleted post drops out.
        posts.onOptionsItemSelected(new RoboMenuItem(R.id.menu_dravinex_post_refresh));
        Screens.waitFor(() -> !Screens.texts(posts).contains(text));
        assertTrue(Screens.texts(posts).contains("Who has the slides of week 2?"));

        // marko's post: the school does not let ana change it
        DraviNexThreadListActivity other = tap(posts.listView, posts.posts.indexOf(posts.posts.stream()
                .filter(post -> post.content.equals("Who has the slides of week 2?")).findFirst().get()));
        // Toasts from earlier steps are cleared so the wait below sees only the refusal.
        ShadowToast.reset();
        other.listView.getOnItemLongClickListener().onItemLongClick(other.listView, null, 1, 0);
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(compose.getString(R.string.dravinex_thread_list_unable_to_modify), ShadowToast.getTextOfLatestToast());

        // a post's picture opens full screen, and shows
        File board = new File(Environment.getExternalStorageDirectory(), "board.png");
        // A 24 by 16 image is written so that the size shown full screen can be matched to this
        // file.
        ImageIO.write(new BufferedImage(24, 16, BufferedImage.TYPE_INT_RGB), "png", board);
        posts.findViewById(R.id.layoutDraviNexPostNewBtnbar).performClick();
        // Screens.next gives the compose screen that the new-post button has just opened.
        DraviNexThreadListActivity pictured = post(posts, Screens.next(), board, "Our board " + System.nanoTime());
        pictured.listView.performItemClick(null, 1, 0);
        // Item 0 of the attachments dialog opens the picture full screen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        FullscreenImageActivity picture = Screens.next();
        // Picasso hands its results on in batches a little later, by the host's clock
        Screens.runClock(() -> picture.imageView.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) picture.imageView.getDrawable()).getBitmap();
        // The bitmap keeps the file's 24 by 16 size, which ties the shown drawable to the posted
        // file.
        assertEquals(List.of(24, 16), List.of(shown.getWidth(), shown.getHeight()));
    }
}
