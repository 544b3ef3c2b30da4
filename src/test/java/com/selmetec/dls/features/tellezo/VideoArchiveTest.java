/*
 * Exercises the video archive end to end under Robolectric and offers helpers that other test
 * classes call for layout, the MP3 decoder and the request log. The test keeps one archive
 * fragment and reads its state back through the playlist spinner and the bound rows of its
 * RecyclerView after each step. It lists lectures, plays one in a separate activity, then narrows
 * the list by filter and search. Finally it creates a playlist, adds a lecture to it, removes that
 * lecture and deletes the playlist, waiting on button state, dialog dismissal or the request log
 * for each server reply.
 */
package com.selmetec.dls.features.tellezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaFormat;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.exam.model.Course;
import app.tellezo.playlist.AddToPlaylistDialog;
import app.tellezo.playlist.CreatePlaylistDialog;
import app.tellezo.playlist.DeletePlaylistDialog;
import app.tellezo.playlist.PlaylistCheckAdapter;
import app.tellezo.playlist.TelleZoFragment;
import app.tellezo.playlist.VideoSessionAdapter;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.ui.PlayerView;
import com.selmetec.dls.features.main.MainActivity;
import com.selmetec.dls.features.video.VideoActivity;
import com.selmetec.itacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import standin.JobTest;
import standin.Screens;
import standin.StandInProcess;

/**
 * The video archive, opened from the main screen's drawer: the user's archived lectures, a recording played from the
 * stand-in, the search rule, and playlists created, filled, emptied and deleted, each kept by the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoArchiveTest extends JobTest {
    /** Lays the view out on a phone-sized screen, so that its lists bind their rows. */
    public static void layout(View view) {
        // Fixed EXACTLY specs of 480 by 800 pixels. A RecyclerView that has not been measured and
        // laid out has no child rows to read.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /** The lecture rows the archive shows, after its loader's answer. */
    public static List<String> lectures(TelleZoActivity screen, TelleZoFragment archive) {
        // A first pass sizes the fragment's views, the wait lets loading end, and the second pass
        // binds rows that arrived meanwhile.
        layout(archive.requireView());
        Screens.waitFor(() -> archive.progressBar.getVisibility() != View.VISIBLE);
        layout(archive.requireView());
        List<String> titles = new ArrayList<>();
        // Only bound children are read, so the result holds the rows that fit in 800 pixels rather
        // than the adapter's full count.
        for (int i = 0; i < archive.recyclerView.getChildCount(); i++) {
            titles.add(((VideoSessionAdapter.SessionViewHolder) archive.recyclerView.getChildViewHolder(archive.recyclerView.getChildAt(i))).nameText.getText().toString());
        }
        return titles;
    }

    /**
     * The MP3 decoder a device has and this host lacks, so that the player takes the recordings' audio: the host's
     * codec, which hands its input on. Without it the player leaves the stream's audio out and is ready with nothing.
     */
    public static void mp3Decoder() {
        // Registers an MPEG audio codec, 24000 Hz mono by createAudioFormat's arguments, in the
        // shadow codec list.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("mp3.decoder").setCapabilities(MediaCodecInfoBuilder
                .CodecCapabilitiesBuilder.newBuilder().setMediaFormat(MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_MPEG, 24000, 1)).build()).build());
        // MediaCodecUtil caches its decoder lookups. Clearing the cache makes the new codec
        // visible even if an earlier query already ran.
        MediaCodecUtil.clearDecoderInfoCache();
    }

    /** The stand-in's request log. */
    public static String log() {
        // log() declares IOException. Wrapping it in AssertionError lets waitFor lambdas call it
        // and makes an unreadable log fail the test.
        try {
            return StandInProcess.log();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Every spinner item is cast to Course, so the cast fails if the adapter holds anything else.
     */
    static List<String> playlists(Spinner spinner) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            names.add(((Course) spinner.getItemAtPosition(i)).name);
        }
        return names;
    }

    /**
     * Waits for a fragment with the tag, then casts it unchecked. Because T is erased, a wrong
     * type only fails with ClassCastException at the caller's assignment.
     */
    static <T extends DialogFragment> T dialog(FragmentManager fragments, String tag) {
        Screens.waitFor(() -> fragments.findFragmentByTag(tag) != null);
        @SuppressWarnings("unchecked")
        T dialog = (T) fragments.findFragmentByTag(tag);
        return dialog;
    }

    @Test
    public void listsTheArchivePlaysARecordingAndKeepsPlaylists() throws Exception {
        // Called before the player is built, so that its decoder query sees the codec.
        mp3Decoder();
        MainActivity main = Screens.logIn("ana", "ana-pass");
        TelleZoActivity screen = Screens.fromDrawer(main, R.id.video_archive_item);
        FragmentManager fragments = screen.getSupportFragmentManager();
        TelleZoFragment archive = (TelleZoFragment) fragments.findFragmentById(R.id.fragment_container);
        // A count above 1 is taken as the server's playlists having arrived.
        Screens.waitFor(() -> archive.playlistSpinner.getCount() > 1);
        assertEquals(List.of("All", "Watched", "Unwatched", "Favorite", "Planned", "Exam revision"), playlists(archive.playlistSpinner));
        // the lectures of ana's courses; the watched one shows its watch date
        assertEquals(List.of("Classes and objects", "Collections", "Joins", "Page layout"), lectures(screen, archive));
        assertTrue(Screens.texts(screen).contains("06.10.2026"));

        // a recorded lecture plays: the player prepares its HLS stream from the stand-in's segments
        archive.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Adapter position 1 is Collections in the list just asserted, the lecture whose segment
        // the log check below names.
        VideoActivity video = Screens.next();
        Player player = ((PlayerView) video.findViewById(R.id.simpleExoPlayerView)).getPlayer();
        Screens.runClock(() -> player.getPlaybackState() == Player.STATE_READY);
        assertEquals(Player.STATE_READY, player.getPlaybackState());
        assertTrue(player.getCurrentTracks().isTypeSelected(C.TRACK_TYPE_AUDIO));
        assertTrue(log().contains("GET /vod/java-collections/segment0.ts"));
        video.finish();

        // Filter position 2 leaves three of the four lectures, dropping Classes and objects.
        archive.filterSpinner.setSelection(2);
        assertEquals(List.of("Collections", "Joins", "Page layout"), lectures(screen, archive));
        // Two characters are refused with a toast. Four characters ("join") filter down to Joins.
        archive.searchView.setQuery("jo", true);
        assertEquals(screen.getString(R.string.video_archive_error_search_two_chars), ShadowToast.getTextOfLatestToast());
        archive.searchView.setQuery("join", true);
        assertEquals(List.of("Joins"), lectures(screen, archive));
        // Resets the filter and clears the query without submitting, so that later reads start
        // from all lectures.
        archive.filterSpinner.setSelection(0);
        archive.searchView.setQuery("", false);

        // a new playlist: an empty title is refused on the spot, a taken one by the server
        shadowOf(screen).clickMenuItem(R.id.menu_item_video_archive_create_playlist);
        CreatePlaylistDialog create = dialog(fragments, CreatePlaylistDialog.TAG);
        // An empty title sets an error on the input before anything is sent.
        create.positiveButton.performClick();
        assertNotNull(create.titleInput.getError());
        create.titleInput.setText("Exam revision");
        create.positiveButton.performClick();
        // The button becoming enabled again marks the server's answer to the taken title.
        Screens.waitFor(() -> create.positiveButton.isEnabled());
        assertEquals(screen.getString(R.string.video_archive_playlist_exists), ShadowToast.getTextOfLatestToast());
        create.titleInput.setText("Weekend");
        create.positiveButton.performClick();
        // Seven entries: the six asserted earlier plus Weekend at index 6.
        Screens.waitFor(() -> archive.playlistSpinner.getCount() == 7);
        assertEquals("Weekend", ((Course) archive.playlistSpinner.getItemAtPosition(6)).name);

        // "Joins" into it, seen there, then taken out
        lectures(screen, archive);
        // Position 2 of the full list is Joins.
        archive.recyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_video_session_add_button).performClick();
        AddToPlaylistDialog add = dialog(fragments, "AddToPlaylistDialog");
        // The dialog's list needs its own layout pass to bind rows. Its position 5, one below the
        // spinner's 6, is the playlist ticked next.
        layout(add.requireView());
        ((PlaylistCheckAdapter.PlaylistViewHolder) add.recyclerView.findViewHolderForAdapterPosition(5)).checkBox.performClick();
        add.positiveButton.performClick();
        Screens.waitFor(() -> fragments.findFragmentByTag("AddToPlaylistDialog") == null);
        archive.playlistSpinner.setSelection(6);
        assertEquals(List.of("Joins"), lectures(screen, archive));
        archive.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_video_session_remove_button).performClick();
        // Removing the lecture may leave the shown list unchanged, so the wait is on the request
        // appearing in the log.
        Screens.waitFor(() -> log().contains("VideoArhivaServis.delPlayListaKorisnik"));
        // Switching to position 0 and back reloads playlist 6 before checking that it is empty.
        archive.playlistSpinner.setSelection(0);
        lectures(screen, archive);
        archive.playlistSpinner.setSelection(6);
        assertEquals(List.of(), lectures(screen, archive));

        // deleting: a default playlist is refused, the new one goes
        shadowOf(screen).clickMenuItem(R.id.menu_item_video_archive_delete_playlist);
        DeletePlaylistDialog delete = dialog(fragments, DeletePlaylistDialog.TAG);
        // With the spinner at its first, default playlist, the delete is refused. The button being
        // re-enabled marks the reply.
        delete.positiveButton.performClick();
        Screens.waitFor(() -> delete.positiveButton.isEnabled());
        assertEquals(screen.getString(R.string.video_archive_playlist_empty_deleted), ShadowToast.getTextOfLatestToast());
        // Position 5 in the dialog's spinner is the new playlist. The count dropping from 7 to 6
        // confirms its deletion.
        delete.spinner.setSelection(5);
        delete.positiveButton.performClick();
        Screens.waitFor(() -> archive.playlistSpinner.getCount() == 6);
        assertFalse(playlists(archive.playlistSpinner).contains("Weekend"));
    }
}
