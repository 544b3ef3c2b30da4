// Stand-in for the Cast SDK's framework (see CastContext): the cast device's player. It keeps the queue it is given
// and, as a receiver does, asks the media's server for the item it starts at.
package com.google.android.gms.cast.framework.media;

import android.util.Log;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class RemoteMediaClient {
    private MediaQueueItem[] queue;
    private int current;

    public void queueLoad(MediaQueueItem[] items, int startIndex, int repeatMode, long playPosition, JSONObject customData) {
        queue = items.clone();
        current = startIndex;
        String url = queue[current].getMedia().getContentId();
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                in.readAllBytes();
            } catch (IOException e) {
                Log.w("RemoteMediaClient", "The receiver cannot play " + url, e);
            }
        }).start();
    }

    /** The item the receiver plays, or null before a queue. */
    public MediaInfo getMediaInfo() {
        return queue == null ? null : queue[current].getMedia();
    }
}
