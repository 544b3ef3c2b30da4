/*
 * Part of the school-server stand-in (see SchoolServer): the EDU TV channel's stream balancer and stream hosts,
 * which no one can have. The balancer (http://<address>:1935/redirect/?request=server, reached only as a proxy
 * request) answers the address of the stream server with the lowest load (eduTvServers); each stream host
 * (https://streamN.example:4443) serves the channel's live HLS playlist. The stand-in has no encoder and no video
 * to broadcast: the playlist is that of a live channel with nothing on air yet, renewed as a live one is.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class EduTv {
    /** The port of the stream hosts, as the app names them. */
    static final int STREAM_PORT = 4443;
    static final int TARGET_DURATION = 6;

    private EduTv() {
    }

    static boolean serves(String path) {
        return path.equals("/redirect/") || path.equals("/live/edutv/playlist.m3u8");
    }

    /** The balancer's answer ("address:port" as text), or the channel's playlist. */
    static byte[] answer(String path) {
        if (path.equals("/redirect/")) {
            JsonObject best = null;
            for (JsonElement element : Data.list("eduTvServers")) {
                JsonObject server = element.getAsJsonObject();
                if (best == null || server.get("load").getAsInt() < best.get("load").getAsInt()) {
                    best = server;
                }
            }
            return best.get("address").getAsString().getBytes(StandardCharsets.UTF_8);
        }
        long sequence = System.currentTimeMillis() / 1000 / TARGET_DURATION;
        return ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + TARGET_DURATION + "\n#EXT-X-MEDIA-SEQUENCE:" + sequence + "\n")
                .getBytes(StandardCharsets.UTF_8);
    }
}
