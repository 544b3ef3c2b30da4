/*
 * Bridges a WebSocket chat feed into LiveData. ChatSocketListener is an OkHttp listener that logs
 * each connection event and posts every incoming text or binary frame, as a string, into the
 * LiveData it was given. The view model exposes its own such LiveData as chatMessages for
 * observers.
 */
package app.chat.ui.socket;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import java.nio.charset.Charset;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.internal.ws.RealWebSocket;

import okio.ByteString;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChatSocketViewModel extends AndroidViewModel {

    public WebSocket webSocket;
    public final MutableLiveData<String> chatLiveData = new MutableLiveData<>();
    /**
     * Same object as chatLiveData, typed as LiveData so outside code reads it through the
     * read-only type.
     */
    public final LiveData<String> chatMessages = chatLiveData;

    public ChatSocketViewModel(@NotNull Application application) {
        super(application);
    }

    /**
     * Declared static, so it keeps no view model reference and reaches the UI only through the
     * LiveData passed in.
     */
    public static final class ChatSocketListener extends WebSocketListener {

        public final MutableLiveData<String> liveData;

        public ChatSocketListener(MutableLiveData<String> _chatLiveData) {
            Intrinsics.checkNotNullParameter(_chatLiveData, "_chatLiveData");
            liveData = _chatLiveData;
        }

        @Override
        public void onClosed(@NotNull WebSocket webSocket, int code, @NotNull String reason) {
            Intrinsics.checkNotNullParameter(webSocket, "webSocket");
            Intrinsics.checkNotNullParameter(reason, "reason");
            Log.d("TTT", "onClosed, code = " + code + ", reason = " + reason);
        }

        @Override
        public void onClosing(@NotNull WebSocket webSocket, int code, @NotNull String reason) {
            Intrinsics.checkNotNullParameter(webSocket, "webSocket");
            Intrinsics.checkNotNullParameter(reason, "reason");
            Log.d("TTT", "onClosing, code = " + code + ", reason = " + reason);
        }

        @Override
        public void onFailure(@NotNull WebSocket webSocket, @NotNull Throwable t, @Nullable Response response) {
            Intrinsics.checkNotNullParameter(webSocket, "webSocket");
            Intrinsics.checkNotNullParameter(t, "t");
            // Failures are only logged and no value is posted, so observers see nothing when the
            // connection drops.
            Log.e("TTT", "onFailure", t);
        }

        @Override
        public void onMessage(@NotNull WebSocket webSocket, @NotNull String text) {
            Intrinsics.checkNotNullParameter(webSocket, "webSocket");
            Intrinsics.checkNotNullParameter(text, "text");
            Log.d("TTT", text);
            // postValue is used because OkHttp calls listeners on its own threads. If several
            // frames arrive before the main thread runs, observers get only the last posted value.
            liveData.postValue(text);
        }

        @Override
        public void onMessage(@NotNull WebSocket webSocket, @NotNull ByteString bytes) {
            Intrinsics.checkNotNullParameter(webSocket, "webSocket");
            Intrinsics.checkNotNullParameter(bytes, "bytes");
            // Binary frames are decoded as UTF-8 text and are then handled exactly like text
            // frames.
            String text = bytes.string(Charset.forName("UTF-8"));
            Log.d("TTT", text);
            liveData.postValue(text);
        }

        @Override
        public void onOpen(@NotNull WebSocket webSocket, @NotNull Response response) {
            Intrinsics.checkNotNullParameter(webSocket, "webSocket");
            Intrinsics.checkNotNullParameter(response, "response");
            Log.d("TTT", "onOpen");
            ((RealWebSocket) webSocket).send("CONNECTED");
        }
    }
}
