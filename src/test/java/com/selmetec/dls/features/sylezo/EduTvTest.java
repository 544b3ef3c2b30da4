package com.selmetec.dls.features.sylezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Menu;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.selmetec.dls.features.main.MainActivity;
import com.selmetec.dls.features.tellezo.VideoArchiveTest;
import com.selmetec.itacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.JobTest;
import standin.Screens;

/**
 * EDU TV, opened from the main screen's drawer: the stream balancer (its fixed address reached through the http
 * proxy setting, so the stand-in) names the least loaded server, whose stream host's channel the player plays.
 */
@RunWith(RobolectricTestRunner.class)
public class EduTvTest extends JobTest {
    @Test
    public void playsTheChannelOfTheServerTheBalancerNames() throws Exception {
        VideoArchiveTest.mp3Decoder();
        MainActivity main = Screens.logIn("ana", "ana-pass");
        Menu menu = main.navigationView.getMenu();
        Screens.waitFor(() -> menu.findItem(R.id.drawer_main_edu_tv).isVisible());
        menu.performIdentifierAction(R.id.drawer_main_edu_tv, 0);
        SyleZoActivity tv = Screens.next();
        Screens.waitFor(() -> tv.player != null);
        // the least loaded server, 203.0.113.11:1935, is stream host 2
        assertEquals("https://stream2.example:4443" + SyleZoActivity.STREAM_PATH,
                tv.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertSame(tv.player, tv.playerView.getPlayer());
        assertTrue(VideoArchiveTest.log().contains("GET http://203.0.113.10:1935/redirect/?request=server"));
        Screens.runClock(() -> tv.player.getPlaybackState() == Player.STATE_READY);
        assertEquals(Player.STATE_READY, tv.player.getPlaybackState());
        assertTrue(tv.player.getCurrentTracks().isTypeSelected(C.TRACK_TYPE_AUDIO));
        assertTrue(VideoArchiveTest.log().contains("GET https://stream2.example:4443" + SyleZoActivity.STREAM_PATH));
        assertTrue(VideoArchiveTest.log().contains("GET https://stream2.example:4443/live/edutv/segment"));
    }
}
