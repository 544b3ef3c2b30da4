/*
 * Part of the school-server stand-in (see SchoolServer): the EDU TV channel's stream balancer and stream hosts,
 * which no one can have. The balancer (http://<address>:1935/redirect/?request=server, reached only as a proxy
 * request) answers the address of the stream server with the lowest load (eduTvServers); each stream host
 * (https://streamN.example:4443) serves the channel's live HLS playlist, renewed as a live one is: its last
 * SEGMENTS segments, by the clock, which that host then serves (silence the stand-in makes, LiveClassServis.segment).
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class EduTv {
    /** The port of the stream hosts, as the app names them. */
    static final int STREAM_PORT = 4443;
    static final int TARGET_DURATION = 6;
    static final int SEGMENTS = 3;

    private EduTv() {
    }

    static boolean serves(String path) {
        return path.equals("/redirect/") || path.equals("/live/edutv/playlist.m3u8") || path.matches("/live/edutv/segment\\d+\\.ts");
    }

    /** The balancer's answer ("address:port" as text), the channel's playlist, or a segment of it. */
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
        if (path.endsWith(".ts")) {
            return LiveClassServis.segment(Long.parseLong(path.replaceAll("\\D", "")) * TARGET_DURATION, TARGET_DURATION);
        }
        long sequence = System.currentTimeMillis() / 1000 / TARGET_DURATION - SEGMENTS;
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + TARGET_DURATION
                + "\n#EXT-X-MEDIA-SEQUENCE:" + sequence + "\n");
        for (long i = sequence; i < sequence + SEGMENTS; i++) {
            playlist.append("#EXTINF:").append(TARGET_DURATION).append(".0,\nsegment").append(i).append(".ts\n");
        }
        return playlist.toString().getBytes(StandardCharsets.UTF_8);
    }
}
