/*
 * Part of the school-server stand-in (see SchoolServer): the recordings of archived lectures (videoArchive).
 * A recording is an HLS stream that the stand-in serves under /vod/<stream name>/ once asked for it: a master
 * playlist, its chunk list and segments. The stand-in has no encoder: each segment is an MPEG transport stream
 * of null packets, as long as the lecture's part (bytes it makes, no video in them).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class LiveClassServis {
    /** Where the school serves its recordings. */
    static final String VOD_HOST = "https://downloads.example";
    /** The length of a segment in seconds, and the transport stream packets it is made of. */
    static final int SEGMENT_SECONDS = 600;
    static final int SEGMENT_PACKETS = 100;

    private LiveClassServis() {
    }

    /**
     * params[0][live_id], params[0][stream_name]: the recording of a lecture of the user's courses, its links
     * (http_links: the HLS playlist; none when the lecture was not recorded) and file names.
     */
    public static JsonObject getDataForLiveClassView(Call call) {
        int user = call.user().get("ID").getAsInt();
        JsonObject lecture = Data.find("videoArchive", "ID", call.field("data[params][0][live_id]"));
        String stream = call.field("data[params][0][stream_name]");
        if (lecture == null || !VideoArhivaServis.attends(user, lecture) || !lecture.get("StreamName").getAsString().equals(stream)) {
            throw new Fault(404, "No such lecture");
        }
        JsonArray links = new JsonArray();
        JsonArray names = new JsonArray();
        int parts = lecture.has("trajanje") ? (lecture.get("trajanje").getAsInt() + SEGMENT_SECONDS - 1) / SEGMENT_SECONDS : 0;
        if (parts > 0) {
            String path = "/vod/" + stream + "/";
            StringBuilder chunks = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT_SECONDS
                    + "\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n");
            byte[] segment = new byte[188 * SEGMENT_PACKETS];
            for (int i = 0; i < segment.length; i += 188) {
                // sync byte, the null packet's PID 0x1FFF, payload only; the rest stuffing
                segment[i] = 0x47;
                segment[i + 1] = 0x1F;
                segment[i + 2] = (byte) 0xFF;
                segment[i + 3] = 0x10;
                Arrays.fill(segment, i + 4, i + 188, (byte) 0xFF);
            }
            for (int i = 0; i < parts; i++) {
                chunks.append("#EXTINF:").append(SEGMENT_SECONDS).append(".0,\nsegment").append(i).append(".ts\n");
                Data.files.put(path + "segment" + i + ".ts", segment);
            }
            Data.files.put(path + "chunklist.m3u8", chunks.append("#EXT-X-ENDLIST\n").toString().getBytes(StandardCharsets.UTF_8));
            Data.files.put(path + "playlist.m3u8", ("#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360,"
                    + "CODECS=\"avc1.42e01e,mp4a.40.2\"\nchunklist.m3u8\n").getBytes(StandardCharsets.UTF_8));
            links.add(VOD_HOST + path + "playlist.m3u8");
            names.add(stream + ".mp4");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("hash", Integer.toHexString(stream.hashCode()));
        answer.addProperty("suffix", "");
        answer.addProperty("stream_name", stream);
        answer.addProperty("rtmp_link", "");
        answer.addProperty("is_mp4", false);
        answer.add("file_names", names);
        answer.add("http_links", links);
        answer.add("rtsp_links", new JsonArray());
        return answer;
    }
}
