/*
 * Runs a chat screen over a WebSocket held by a ChatSocketViewModel. Each time the activity
 * resumes it opens a socket to an echo endpoint, and each time it pauses it sends that socket a
 * disconnect notice and closes it. The send button writes a fixed text frame to whatever socket is
 * stored at that moment. Every string emitted by the view model's chatMessages is appended to a
 * text view. The view model is obtained lazily through a ViewModelProvider, and views are looked
 * up once and then cached in a map.
 */
package com.selmetec.dls.features.chat.newchat;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.chat.ui.socket.ChatSocketViewModel;
import app.listeners.DlsBaseActivity;

import com.selmetec.itacademy.R;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.internal.ws.RealWebSocket;

import shared.util.LazyUtils;

import java.util.HashMap;
import java.util.Random;

public final class NewChatActivity extends DlsBaseActivity {
    /**
     * Created on the first findCachedViewById call; maps a view id to the view found for it.
     */
    public HashMap<Integer, View> viewCache;
    /**
     * Built in the constructor, but the provider lookup only runs when the value is first
     * requested through getViewModel, which happens in onCreate or later.
     */
    public final Lazy<ChatSocketViewModel> viewModelLazy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_chat);
        ((Button) findCachedViewById(R.id.sendMessageButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The null check covers a view model whose socket field was never assigned; after
                // a pause the field still holds the closed socket.
                ChatSocketViewModel viewModel = getViewModel();
                WebSocket webSocket = viewModel.webSocket;
                if (webSocket != null) {
                    webSocket.send("onButtonClick");
                }
            }
        });

        getViewModel().chatMessages.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                TextView chatTextView = (TextView) findCachedViewById(R.id.chatTextView);
                TextView currentText = (TextView) findCachedViewById(R.id.chatTextView);
                // The message is added after the current text with a newline on each side. With
                // text "a", message "b" gives "a\nb\n", and a following "c" gives "a\nb\n\nc\n",
                // so later messages are separated by a blank line.
                chatTextView.setText(currentText.getText().toString() + "\n" + message + "\n");
            }
        });
    }

    @Override
    public void onPause() {
        // The disconnect text is queued on the socket before it is closed. Close code 1000 is the
        // WebSocket normal-closure status, sent here with no reason text.
        ChatSocketViewModel viewModel = getViewModel();
        WebSocket webSocket = viewModel.webSocket;
        if (webSocket != null) {
            webSocket.send("DISCONNECTED");
        }
        WebSocket currentSocket = viewModel.webSocket;
        if (currentSocket != null) {
            currentSocket.close(1000, null);
        }
        // The superclass pause runs only after the socket has been told to disconnect and close.
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ChatSocketViewModel viewModel = getViewModel();
        Request request = new Request.Builder()
                .url("wss://echo.websocket.org/")
                .build();
        ChatSocketViewModel.ChatSocketListener listener =
                new ChatSocketViewModel.ChatSocketListener(viewModel.chatLiveData);
        OkHttpClient client = new OkHttpClient();
        // A fresh socket is built on each resume and replaces the view model's field, so onPause
        // always closes the most recently opened one. Received messages go into chatLiveData,
        // and the ping interval is the client's default.
        RealWebSocket webSocket = new RealWebSocket(request, listener, new Random(), client.pingIntervalMillis());
        webSocket.connect(client);
        viewModel.webSocket = webSocket;
        // The call is already queued, so the client's executor can be released.
        client.dispatcher().executorService().shutdown();
    }

    /**
     * Each initializer wraps a ViewModelProvider lookup in a Function0 so LazyUtils.lazy can defer
     * it until first use. super(0) gives the Kotlin lambda an arity of zero parameters.
     */
    public NewChatActivity() {
        final class ViewModelInitializer extends Lambda<ChatSocketViewModel> implements Function0<ChatSocketViewModel> {
            @Override
            public ChatSocketViewModel invoke() {
                return new ViewModelProvider(NewChatActivity.this).get(ChatSocketViewModel.class);
            }

            public ViewModelInitializer() {
                super(0);
            }
        }
        viewModelLazy = LazyUtils.lazy(new ViewModelInitializer());
    }

    /**
     * Falls back to findViewById on a cache miss and stores the result. A stored null still counts
     * as a miss, so that id is looked up again on the next call.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public final ChatSocketViewModel getViewModel() {
        // Returns whatever viewModelLazy holds; the provider lookup runs when the Lazy first
        // computes its value.
        return viewModelLazy.getValue();
    }
}
