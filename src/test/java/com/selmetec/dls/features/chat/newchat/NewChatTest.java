package com.selmetec.dls.features.chat.newchat;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.selmetec.itacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.JobTest;
import standin.Screens;
import standin.StandInProcess;

/**
 * The new chat (started with the intent its own code needs: nothing in the app opens it): its web socket opens
 * to the echo socket server, and what it sends comes back and is shown; leaving the screen closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class NewChatTest extends JobTest {
    @Test
    public void theSocketOpensAndWhatItSendsComesBack() throws Exception {
        Screens.logIn("ana", "ana-pass");
        ActivityController<NewChatActivity> controller = Robolectric.buildActivity(NewChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewChatActivity.class)).setup();
        NewChatActivity chat = controller.get();
        TextView text = chat.findViewById(R.id.chatTextView);
        Screens.waitFor(() -> text.getText().toString().contains("CONNECTED"));
        chat.findViewById(R.id.sendMessageButton).performClick();
        Screens.waitFor(() -> text.getText().toString().equals("\nCONNECTED\n\nonButtonClick\n"));
        controller.pause();
        Screens.waitFor(() -> {
            try {
                return StandInProcess.log().contains("SOCKET DISCONNECTED");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(StandInProcess.log().contains("SOCKET open /"));
    }
}
