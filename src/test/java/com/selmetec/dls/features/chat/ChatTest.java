package com.selmetec.dls.features.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import app.model.Module;

import com.selmetec.dls.SessionManager;
import com.selmetec.dls.features.main.MainActivity;
import com.selmetec.itacademy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import standin.JobTest;
import standin.Screens;
import standin.StandInProcess;

/**
 * The live chat from the main screen's drawer: the user's chat sessions, a new chat through live help, and a
 * chat's messages and users, a message written and deleted, a user removed by the chat's moderator.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends JobTest {
    /** A new process holds no sessions of an earlier start. */
    @Before
    public void newSession() {
        SessionManager.session = null;
    }

    static ChatSessionsActivity openSessions(MainActivity main) {
        ChatSessionsActivity sessions = Screens.fromDrawer(main, R.id.drawer_main_chat);
        Screens.waitFor(() -> sessions.refreshState.loaded || sessions.adapter.getCount() > 0);
        return sessions;
    }

    /** The rows of a list as shown: the texts of each row's views, joined by " | ". */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            rows.add(String.join(" | ", texts(row, new ArrayList<>())));
        }
        return rows;
    }

    /** Taps a session: the chat opens (the first chat screen the app starts). */
    static LiveChatActivity open(ChatSessionsActivity sessions, int position) {
        sessions.listView.performItemClick(null, position, position);
        LiveChatActivity chat = Screens.next();
        Screens.waitFor(() -> !chat.loading && !chat.messages.isEmpty());
        // one tap, one chat
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        return chat;
    }

    static void send(LiveChatActivity chat, String text) {
        chat.messageInput.setText(text);
        chat.findViewById(R.id.layoutLiveChatSendBtn).performClick();
    }

    /** Taps a message and picks an action of the dialog that opens. */
    static void act(LiveChatActivity chat, int position, int action) {
        chat.messageList.performItemClick(null, position, position);
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(action);
    }

    @Test
    public void theUsersSessionsAndANewChatThroughLiveHelp() {
        ChatSessionsActivity sessions = openSessions(Screens.logIn("ana", "ana-pass"));
        assertEquals(List.of("Databases, consultation | 2020-11-30 17:00:00", "Java study group | 2020-12-01 18:00:00"), rows(sessions.listView));
        assertFalse(sessions.emptyNotice.isShown());

        String startedAt = "Live help, Support desk | " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        sessions.findViewById(R.id.newChatButton).performClick();
        LiveChatActivity chat = Screens.next();
        Module me = chat.chatUser;
        assertEquals("Ana Petrovic", me.name);
        assertEquals("live-help-1", me.description);
        send(chat, "My video does not start.");
        Screens.waitFor(() -> chat.messages.size() == 1);
        assertEquals(List.of("Ana Petrovic | My video does not start."), rows(chat.messageList).subList(0, 1).stream()
                .map(row -> row.replaceAll(" \\| \\d\\d:\\d\\d", "")).toList());

        sessions.onOptionsItemSelected(new RoboMenuItem(R.id.menu_chat_sessions_refresh));
        Screens.waitFor(() -> sessions.adapter.getCount() == 3);
        // begun now: its row shows the time now
        String row = rows(sessions.listView).get(2);
        assertTrue(row, row.startsWith(startedAt) || row.startsWith("Live help, Support desk | " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
    }

    @Test
    public void aChatShowsItsMessagesAndUsersTakesAndDeletesMessagesAndItsModeratorRemovesAUser() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(RuntimeEnvironment.getApplication().getString(R.string.settings_live_chat_refresh_key), "1").commit();
        ChatSessionsActivity sessions = openSessions(Screens.logIn("ana", "ana-pass"));
        LiveChatActivity chat = open(sessions, 0);
        assertEquals(List.of("Jelena Savic | 17:00 | Any questions about joins?", "Ana Petrovic | 17:02 | Yes, about outer joins."),
                rows(chat.messageList));

        send(chat, "  ");
        assertEquals("Morate uneti poruku.", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        send(chat, "What about full joins?");
        Screens.waitFor(() -> chat.messages.size() == 3);
        assertEquals("", chat.messageInput.getText().toString());
        assertTrue(rows(chat.messageList).get(2), rows(chat.messageList).get(2).endsWith("What about full joins?"));

        // a student may delete only their own message: a tap on another's opens nothing
        AlertDialog shown = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        chat.messageList.performItemClick(null, 0, 0);
        assertSame(shown, ShadowAlertDialog.getLatestDialog());
        act(chat, 2, 0);
        Screens.waitFor(() -> chat.messages.size() == 2);

        chat.onOptionsItemSelected(new RoboMenuItem(R.id.menu_chat_users));
        Screens.waitFor(() -> ShadowAlertDialog.getLatestDialog() != null && chat.progressBar.getVisibility() == View.GONE);
        AlertDialog users = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(List.of("Jelena Savic", "Ana Petrovic"), items(users));

        // the chat refreshes itself every second, as the setting says
        int loads = loads("db-consultation");
        Screens.waitFor(() -> loads("db-consultation") >= loads + 2);

        // in her study group, tapped in the same list, ana is the moderator: she removes a user, who is then gone from its users
        chat.finish();
        LiveChatActivity group = open(sessions, 1);
        assertEquals(3, group.chatUser.order);
        act(group, 1, 1);
        group.onOptionsItemSelected(new RoboMenuItem(R.id.menu_chat_users));
        Screens.waitFor(() -> ShadowAlertDialog.getLatestDialog() != users && group.progressBar.getVisibility() == View.GONE);
        assertEquals(List.of("Marko Jovanovic"), items((AlertDialog) ShadowAlertDialog.getLatestDialog()));
    }

    static List<String> texts(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }

    static List<String> items(AlertDialog dialog) {
        List<String> items = new ArrayList<>();
        for (CharSequence item : shadowOf(dialog).getItems()) {
            items.add(item.toString());
        }
        return items;
    }

    /** How many times the chat's messages were asked for. */
    static int loads(String channel) {
        return StandInProcess.requests().split("controller_ajaxchat.getMessages[^\n]*channel\\]=" + channel, -1).length - 1;
    }
}
