/*
 * One end-to-end test of offline video. A lecture is downloaded from the archive screen and its
 * progress and completion are checked in My downloads. After logout, the login screen's offline
 * mode plays the lecture from the download alone and then deletes it. newStores runs before each
 * test: it gives the shadow connectivity manager a validated internet connection and nulls
 * DownloadManagerHolder's static fields and AppDatabase's instance, so no download state carries
 * over from an earlier test. runDownloadService plays the system's part in delivering each intent
 * the app starts to ExoDownloadService, reusing one service controller across calls.
 */
package com.selmetec.dls.features.offlinevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.offline.DownloadManagerHolder;
import app.tellezo.playlist.TelleZoFragment;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.offline.Download;
import com.selmetec.dls.AppDatabase;
import com.selmetec.dls.features.login.LoginActivity;
import com.selmetec.dls.features.main.MainActivity;
import com.selmetec.dls.features.tellezo.TelleZoActivity;
import com.selmetec.dls.features.tellezo.VideoArchiveTest;
import com.selmetec.dls.features.video.OfflineVideoActivity;
import com.selmetec.itacademy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.List;

import standin.JobTest;
import standin.Screens;

/**
 * Offline downloads: a lecture of the video archive downloaded from the stand-in through the download service,
 * shown with its progress in My downloads, then, from the login screen without a login, played from the
 * download and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineDownloadTest extends JobTest {
    /**
     * The download is indexed under this playlist address, and the offline player is given the
     * same address as its media URI.
     */
    static final String PLAYLIST = "https://downloads.example/vod/java-collections/playlist.m3u8";

    /**
     * The download manager, its cache and the app's database as a new start of the app makes them, on a device
     * whose network is up (the download manager waits for a validated connection).
     */
    @Before
    public void newStores() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        // Static fields keep their values from one test to the next, so each holder field and the
        // database singleton is reset here.
        DownloadManagerHolder.downloadManager = null;
        DownloadManagerHolder.downloadController = null;
        DownloadManagerHolder.cache = null;
        DownloadManagerHolder.databaseProvider = null;
        DownloadManagerHolder.downloadDir = null;
        ReflectionHelpers.setStaticField(AppDatabase.class, "instance", null);
    }

    /**
     * Null until the first intent is delivered; every later intent goes to the same created
     * service.
     */
    ServiceController<ExoDownloadService> service;

    /** The app's next intent to the download service, delivered as the system would: created once, then started. */
    void runDownloadService() {
        Intent[] intent = new Intent[1];
        // The assignment inside the condition keeps the intent that ended the wait, and the
        // one-element array lets the lambda write it.
        Screens.waitFor(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        // create() runs only on the first call, since a service is created once and later receives
        // only new start intents.
        service = service == null ? Robolectric.buildService(ExoDownloadService.class, intent[0]).create() : service.withIntent(intent[0]);
        // The intent is delivered with no flags and start id 1.
        service.startCommand(0, 1);
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Laying out the whole window first makes the holder for the position exist before it is
        // looked up.
        VideoArchiveTest.layout(list.getRootView());
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void downloadsALecturePlaysItOfflineAndDeletesIt() throws Exception {
        VideoArchiveTest.mp3Decoder();
        MainActivity main = Screens.logIn("ana", "ana-pass");
        TelleZoActivity screen = Screens.fromDrawer(main, R.id.video_archive_item);
        TelleZoFragment archive = (TelleZoFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Screens.waitFor(() -> archive.playlistSpinner.getCount() > 1);
        assertEquals(List.of("Classes and objects", "Collections", "Joins", "Page layout"), VideoArchiveTest.lectures(screen, archive));

        // a lecture that was not recorded has nothing to download
        archive.recyclerView.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.videoSessionDownloadButton).performClick();
        Screens.waitFor(() -> screen.getString(R.string.live_session_archive_video_not_available).equals(ShadowToast.getTextOfLatestToast()));

        // Position 1 is the recorded lecture. Its download is only requested here, which shows as
        // a service the app asked to start.
        archive.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.videoSessionDownloadButton).performClick();
        Screens.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);

        // My downloads, from the main screen's tile: the download queued, then done
        screen.finish();
        main.recyclerView.scrollToPosition(6);
        row(main.recyclerView, 6).itemView.performClick();
        MyDownloadsActivity downloads = Screens.next();
        DownloadingView downloading = downloads.findViewById(R.id.downloadingView);
        Screens.waitFor(() -> downloading.getVisibility() == View.VISIBLE);
        assertEquals("Collections", ((TextView) downloading.findViewById(R.id.offlineVideoNameTextView)).getText().toString());
        // The service has not run yet, so the download waits in the queue at 0%.
        assertEquals("QUEUED", ((TextView) downloading.findViewById(R.id.downloadStatusTextView)).getText().toString());
        assertEquals("0%", ((TextView) downloading.findViewById(R.id.downloadPercentageTextView)).getText().toString());
        // Running the service lets the download proceed. The wait ends when the list holds the
        // finished item and the progress view is gone.
        runDownloadService();
        RecyclerView list = downloads.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 1 && downloading.getVisibility() == View.GONE);
        assertEquals("Collections", ((TextView) row(list, 0).itemView.findViewById(R.id.offlineVideoNameTextView)).getText().toString());
        assertEquals(Download.STATE_COMPLETED, DownloadManagerHolder.getDownloadManager(downloads).getDownloadIndex().getDownload(PLAYLIST).state);
        // The request log shows a playlist segment was fetched during the download.
        assertTrue(VideoArchiveTest.log().contains("GET /vod/java-collections/segment2.ts"));
        downloads.finish();

        // logged out, the login screen's offline mode plays it from the download alone
        main.navigationView.getMenu().performIdentifierAction(R.id.drawer_main_logout, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.waitFor(main::isFinishing);
        LoginActivity login = Screens.next();
        login.findViewById(R.id.loginOfflineModeButton).performClick();
        MyDownloadsActivity offline = Screens.next();
        RecyclerView offlineList = offline.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> offlineList.getAdapter().getItemCount() == 1);
        // The current line count marks where playback starts, so only later requests are checked
        // for /vod/ fetches: playing offline must fetch nothing from the video server.
        int requests = VideoArchiveTest.log().split("\n").length;
        row(offlineList, 0).itemView.performClick();
        OfflineVideoActivity video = Screens.next();
        assertEquals(PLAYLIST, video.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals("Collections", ((TextView) video.findViewById(R.id.videoNameTextView)).getText().toString());
        // runClock advances time until the player reaches the ready state.
        Screens.runClock(() -> video.player.getPlaybackState() == Player.STATE_READY);
        assertEquals(Player.STATE_READY, video.player.getPlaybackState());
        assertTrue(video.player.getCurrentTracks().isTypeSelected(C.TRACK_TYPE_AUDIO));
        List<String> lines = List.of(VideoArchiveTest.log().split("\n"));
        assertFalse(String.join("\n", lines.subList(requests, lines.size())).contains("/vod/"));
        video.finish();

        // deleted: gone from the list and from the download manager
        row(offlineList, 0).itemView.findViewById(R.id.deleteOfflineVideoButton).performClick();
        Screens.waitFor(() -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The deletion reaches the download service as another intent, delivered to the same
        // controller.
        runDownloadService();
        Screens.waitFor(() -> offlineList.getAdapter().getItemCount() == 0);
        assertTrue(offline.findViewById(R.id.emptyOfflineTextView).isShown());
        // The index entry is removed separately from the list update, so it has its own wait.
        Screens.waitFor(() -> getDownload(offline) == null);
    }

    static Download getDownload(MyDownloadsActivity screen) {
        // The IOException is rethrown as an AssertionError, so the method can be called inside a
        // waitFor lambda.
        try {
            return DownloadManagerHolder.getDownloadManager(screen).getDownloadIndex().getDownload(PLAYLIST);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
