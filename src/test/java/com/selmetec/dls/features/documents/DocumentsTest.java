package com.selmetec.dls.features.documents;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.selmetec.itacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import standin.JobTest;
import standin.Screens;

/**
 * Documents, from the main screen's tile: the user's documents; one tapped is downloaded into the app's Download
 * folder, and tapped again it is opened from there.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest extends JobTest {
    /** The download service the app started, run as the host runs it (its work on its own thread). */
    static void runService(ShadowApplication app) {
        Intent intent = app.getNextStartedService();
        Robolectric.buildService(DocumentDownloadService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void aTappedDocumentIsDownloadedThenOpenedFromTheDownloads() throws Exception {
        DocumentsActivity documents = Screens.fromTile(Screens.logIn("ana", "ana-pass"), 109);
        View screen = documents.getWindow().getDecorView();
        Screens.waitFor(() -> !documents.findViewById(R.id.progressBar).isShown());
        assertEquals(List.of("Certificate of enrolment", "For the school year 2026/27", "enrolment-U-1001.txt", "1 KB"), Screens.texts(screen));

        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        File file = new File(documents.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "enrolment-U-1001.txt");
        ((View) documents.findViewById(R.id.documentNameTextView).getParent()).performClick();
        runService(app);
        Screens.waitFor(() -> file.length() > 0);
        assertEquals("Certificate of enrolment\nAna Petrovic\nFor the school year 2026/27\n", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        // Tapped again: the file is there, so it is opened with no new download.
        ((View) documents.findViewById(R.id.documentNameTextView).getParent()).performClick();
        runService(app);
        Intent viewer = Screens.nextIntent();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("content://com.selmetec.itacademy.provider/downloads/enrolment-U-1001.txt", viewer.getDataString());
        assertEquals("text/plain", viewer.getType());
    }
}
