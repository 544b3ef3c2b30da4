/*
 * Opens the personal record from the main screen's drawer header and checks the user's data on
 * screen. The first test picks a picture from the gallery through the popup and the GET_CONTENT
 * result, waits for the uploaded photo's address in the session profile, and reopens the record
 * until the photo shows as a bitmap. The second test answers the pick with a file that does not
 * exist, then checks that a toast names the path and that no upload request was recorded.
 */
package app.personalrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;


import com.selmetec.dls.SessionManager;
import com.selmetec.dls.features.main.MainActivity;
import com.selmetec.dls.ui.peronalrecord.PersonalRecordActivity;
import com.selmetec.itacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import standin.JobTest;
import standin.Screens;
import standin.StandInProcess;

/** The personal record: the user's data from the server, and a new photo uploaded and shown. */
@RunWith(RobolectricTestRunner.class)
public class PersonalRecordTest extends JobTest {
    @Test
    public void showsTheUserAndAPickedPhotoIsUploadedAndShownNextTime() throws Exception {
        MainActivity main = Screens.logIn("marko", "marko-pass");

        // The first header view of the navigation drawer opens the personal record.
        main.navigationView.getHeaderView(0).performClick();
        PersonalRecordActivity record = Screens.next();
        List<String> texts = Screens.texts(record);
        // containsAll ignores order and any other texts on the screen.
        assertTrue(texts.toString(), texts.containsAll(List.of("Marko", "Jovanovic", "marko", "marko@school.example")));

        // The user taps the photo, picks "Gallery" and chooses a picture.
        record.findViewById(R.id.imgPersonalRecordProfileImage).performClick();
        // The photo tap opens a popup list. Item 1 is the gallery entry.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView()).performItemClick(null, 1, 1);
        Intent pick = shadowOf(record).getNextStartedActivityForResult().intent;
        // The gallery pick must be an ACTION_GET_CONTENT request.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picture = Uri.parse("content://gallery.example/images/7");
        // The app's own placeholder PNG from its resources supplies the picture's bytes, so the
        // upload carries a real image.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/no_profile_image.png"));
        // Registers the bytes for the content URI, so the content resolver returns them when the
        // app opens the picture.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png));
        // Delivers RESULT_OK with the URI as data to the pick request, as the gallery would.
        shadowOf(record).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));

        // The uploaded photo's address is kept in the profile's phone field. hasPhone turns true
        // once it is set.
        Screens.waitFor(() -> SessionManager.getSession().profile.hasPhone());
        String url = SessionManager.getSession().profile.phone;
        // The address must start with the expected upload prefix. The part after it varies, so
        // only the start is checked.
        assertTrue(url, url.startsWith("https://www.campushost.example/school/uploads/photos/U-1002-"));

        main.navigationView.getHeaderView(0).performClick();
        // The record is opened a second time so the photo is loaded from the saved address.
        PersonalRecordActivity again = Screens.next();
        ImageView photo = again.findViewById(R.id.imgPersonalRecordProfileImage);
        // Picasso hands its results on in batches a little later: the host's clock moves on while it waits.
        Screens.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return photo.getDrawable() instanceof BitmapDrawable;
        });
        // The photo must have been fetched from the path of the uploaded address.
        assertTrue(StandInProcess.log().contains("GET " + Uri.parse(url).getPath()));
    }

    @Test
    public void aPictureThatCannotBeReadShowsWhyAndNothingIsSent() {
        MainActivity main = Screens.logIn("marko", "marko-pass");
        main.navigationView.getHeaderView(0).performClick();
        PersonalRecordActivity record = Screens.next();
        record.findViewById(R.id.imgPersonalRecordProfileImage).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 1, 1);
        Intent pick = shadowOf(record).getNextStartedActivityForResult().intent;
        // A file URI whose path does not exist, so the picture cannot be read.
        shadowOf(record).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/no/such/photo.png"))));

        // String.valueOf turns a missing toast into the text "null", so contains never throws
        // while waiting.
        Screens.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("/no/such/photo.png"));
        // The record's fragment is found by type. get throws if the activity holds none.
        Fragment page = record.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PersonalRecordFragment).findFirst().get();
        // Once its loaders have stopped, any upload would already have been requested, so the
        // check below is not made too early.
        Screens.waitFor(() -> !LoaderManager.getInstance(page).hasRunningLoaders());
        assertFalse(StandInProcess.requests().contains("uploadUserPhoto"));
    }
}
