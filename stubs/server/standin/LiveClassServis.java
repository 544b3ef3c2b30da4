/*
 * Part of the school-server stand-in (see SchoolServer): live classes (data list "liveClasses"). A class is
 * coming while its date is ahead or it is on the air (PlayStatus 1 live, 2 paused); ended (3) or past, archived. Its stream
 * (HTTPLink, and the recording's http_links) is served by the stand-in itself: a second of silence as WAV,
 * which the app's player can play on this host, where no video decoder is.
 * The lectures of the video archive (videoArchive) are recorded as HLS streams, served under /vod/<stream name>/
 * once asked for: a master playlist, its chunk list and segments. The stand-in has no encoder: each segment is
 * an MPEG transport stream of silence that it makes (segment), as the EDU TV channel's are.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class LiveClassServis {
    /** Where the school serves its recordings. */
    static final String VOD_HOST = "https://downloads.example";
    /** The length of a lecture's segment in seconds. */
    static final int SEGMENT_SECONDS = 600;
    /** A segment's packet ids: the program map table's and the audio stream's. */
    static final int PMT_PID = 0x1000;
    static final int AUDIO_PID = 0x100;

    private LiveClassServis() {
    }

    /** The signed-in user's coming live classes, with their streams' links. */
    public static JsonArray getFuturedClassesForUser(Call call) {
        JsonArray classes = new JsonArray();
        for (JsonObject liveClass : classes(call.user())) {
            if (!archived(liveClass)) {
                serve(liveClass.get("HTTPLink").getAsString());
                classes.add(liveClass);
            }
        }
        return classes;
    }

    /**
     * data[params][0][kursIliSeminar] -1: the user's archived classes of no course (seminars); -2: of a course,
     * data[params][0][idKursa] (empty: of every course).
     */
    public static JsonArray getArchivedLiveClasses(Call call) {
        boolean seminars = "-1".equals(call.field("data[params][0][kursIliSeminar]"));
        String course = call.field("data[params][0][idKursa]");
        JsonArray classes = new JsonArray();
        for (JsonObject liveClass : classes(call.user())) {
            boolean ofCourse = !liveClass.get("IDKurs").isJsonNull();
            if (archived(liveClass) && seminars != ofCourse
                    && (seminars || course == null || course.isEmpty() || course.equals(liveClass.get("IDKurs").getAsString()))) {
                classes.add(liveClass);
            }
        }
        return classes;
    }

    /** data[params][0][live_id], [stream_name]: the recording of an archived class and its links. */
    public static JsonObject getDataForLiveClassView(Call call) {
        JsonObject lecture = Data.find("videoArchive", "ID", call.field("data[params][0][live_id]"));
        if (lecture != null) {
            return recording(call, lecture);
        }
        JsonObject liveClass = own(call, "ID", call.field("data[params][0][live_id]"));
        String stream = liveClass.get("StreamName").getAsString();
        if (!stream.equals(call.field("data[params][0][stream_name]"))) {
            throw new Fault(8, "No stream " + call.field("data[params][0][stream_name]"));
        }
        JsonArray files = new JsonArray();
        JsonArray http = new JsonArray();
        JsonArray rtsp = new JsonArray();
        files.add(stream + ".wav");
        http.add(serve("https://downloads.example/archive/" + stream + ".wav"));
        rtsp.add("rtsp://downloads.example/archive/" + stream + ".wav");
        JsonObject view = new JsonObject();
        view.add("hash", liveClass.get("hash"));
        view.addProperty("suffix", ".wav");
        view.addProperty("stream_name", stream);
        view.add("rtmp_link", liveClass.get("RTMPLink"));
        view.addProperty("is_mp4", false);
        view.add("file_names", files);
        view.add("http_links", http);
        view.add("rtsp_links", rtsp);
        return view;
    }

    /** data[params][0][stream_name]: the other materials of a class, [{"file","path"}…]. */
    public static JsonArray getCallUisForOtherMaterials(Call call) {
        return own(call, "StreamName", call.field("data[params][0][stream_name]")).getAsJsonArray("Materijali");
    }

    /** data[params][0][live_id]: the user watched the class; kept in "watchedLiveClasses". */
    public static boolean logWatchedSession(Call call) {
        JsonObject user = call.user();
        own(call, "ID", call.field("data[params][0][live_id]"));
        JsonObject watched = new JsonObject();
        watched.add("IDKorisnik", user.get("ID"));
        watched.addProperty("IDLiveClass", Integer.parseInt(call.field("data[params][0][live_id]")));
        Data.list("watchedLiveClasses").add(watched);
        return true;
    }

    static List<JsonObject> classes(JsonObject user) {
        List<JsonObject> classes = new ArrayList<>();
        for (JsonElement element : Data.list("liveClasses")) {
            if (element.getAsJsonObject().get("IDKorisnik").equals(user.get("ID"))) {
                classes.add(element.getAsJsonObject());
            }
        }
        return classes;
    }

    /** The user's class whose field has the value, or the server's refusal. */
    static JsonObject own(Call call, String field, String value) {
        for (JsonObject liveClass : classes(call.user())) {
            if (liveClass.get(field).getAsString().equals(value)) {
                return liveClass;
            }
        }
        throw new Fault(8, "No live class " + value);
    }

    static boolean archived(JsonObject liveClass) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        int status = liveClass.get("PlayStatus").getAsInt();
        return status == 3 || status != 1 && status != 2 && liveClass.get("DatumOdrzavanja").getAsString().compareTo(now) < 0;
    }

    /** Makes the stream at the URL's path: one second of 8 kHz 16-bit mono silence, as WAV. */
    static String serve(String url) {
        return serve(url, 1);
    }

    /** Makes the stream at the URL's path: the given seconds of 8 kHz 16-bit mono silence, as WAV. */
    static String serve(String url, int seconds) {
        int rate = 8000;
        int samples = rate * seconds;
        ByteBuffer wav = ByteBuffer.allocate(44 + 2 * samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + 2 * samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(rate).putInt(2 * rate).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(2 * samples);
        Data.files.putIfAbsent(URI.create(url).getPath(), wav.array());
        return url;
    }

    /**
     * params[0][stream_name]: the recording of a lecture of the video archive, of the user's courses, its links
     * (http_links: the HLS playlist; none when the lecture was not recorded) and file names.
     */
    static JsonObject recording(Call call, JsonObject lecture) {
        int user = call.user().get("ID").getAsInt();
        String stream = call.field("data[params][0][stream_name]");
        if (!VideoArhivaServis.attends(user, lecture) || !lecture.get("StreamName").getAsString().equals(stream)) {
            throw new Fault(404, "No such lecture");
        }
        JsonArray links = new JsonArray();
        JsonArray names = new JsonArray();
        int parts = lecture.has("trajanje") ? (lecture.get("trajanje").getAsInt() + SEGMENT_SECONDS - 1) / SEGMENT_SECONDS : 0;
        if (parts > 0) {
            String path = "/vod/" + stream + "/";
            StringBuilder chunks = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT_SECONDS
                    + "\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n");
            for (int i = 0; i < parts; i++) {
                chunks.append("#EXTINF:").append(SEGMENT_SECONDS).append(".0,\nsegment").append(i).append(".ts\n");
                Data.files.put(path + "segment" + i + ".ts", segment((long) i * SEGMENT_SECONDS, SEGMENT_SECONDS));
            }
            Data.files.put(path + "chunklist.m3u8", chunks.append("#EXT-X-ENDLIST\n").toString().getBytes(StandardCharsets.UTF_8));
            Data.files.put(path + "playlist.m3u8", ("#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=10000,"
                    + "CODECS=\"mp4a.69\"\nchunklist.m3u8\n").getBytes(StandardCharsets.UTF_8));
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

    /**
     * An HLS segment: the given seconds of silence from the given second of the stream on, as an MPEG transport stream.
     * Its PAT names program 1, whose PMT names one MPEG-2 audio stream; that stream's PES packets (each with its PTS,
     * and a PCR beside it) carry 1.2 s each of Layer III frames (24 kHz, 8 kbit/s, mono) whose side info and main data
     * are all zero, that is silence.
     */
    static byte[] segment(long start, int seconds) {
        ByteArrayOutputStream ts = new ByteArrayOutputStream();
        packets(ts, 0, 0, table(0, new byte[] {0, 1, (byte) (0xE0 | PMT_PID >> 8), (byte) PMT_PID}), -1);
        packets(ts, PMT_PID, 0, table(2, new byte[] {(byte) (0xE0 | AUDIO_PID >> 8), (byte) AUDIO_PID, (byte) 0xF0, 0,
                4, (byte) (0xE0 | AUDIO_PID >> 8), (byte) AUDIO_PID, (byte) 0xF0, 0}), -1);
        int frames = 50;
        int frameSize = 24;
        int counter = 0;
        // 576 samples a frame at 24 kHz: 24 ms
        for (long ms = 0; ms < seconds * 1000L; ms += frames * 576 / 24) {
            long pts = (start * 1000 + ms) * 90 & (1L << 33) - 1;
            byte[] pes = new byte[14 + frames * frameSize];
            int length = pes.length - 6;
            byte[] header = {0, 0, 1, (byte) 0xC0, (byte) (length >> 8), (byte) length, (byte) 0x80, (byte) 0x80, 5,
                    (byte) (0x21 | pts >> 29 & 0x0E), (byte) (pts >> 22), (byte) (pts >> 14 | 1), (byte) (pts >> 7), (byte) (pts << 1 | 1)};
            System.arraycopy(header, 0, pes, 0, header.length);
            for (int at = header.length; at < pes.length; at += frameSize) {
                // MPEG-2 Layer III, no CRC; 8 kbit/s, 24 kHz; mono
                pes[at] = (byte) 0xFF;
                pes[at + 1] = (byte) 0xF3;
                pes[at + 2] = 0x14;
                pes[at + 3] = (byte) 0xC0;
            }
            counter = packets(ts, AUDIO_PID, counter, pes, pts);
        }
        return ts.toByteArray();
    }

    /** A PSI table of the given id (PAT 0, PMT 2) for program or stream 1, after its pointer field, with its CRC. */
    static byte[] table(int id, byte[] body) {
        int length = 5 + body.length + 4;
        byte[] head = {0, (byte) id, (byte) (0xB0 | length >> 8), (byte) length, 0, 1, (byte) 0xC1, 0, 0};
        byte[] table = new byte[head.length + body.length + 4];
        System.arraycopy(head, 0, table, 0, head.length);
        System.arraycopy(body, 0, table, head.length, body.length);
        int crc = -1;
        for (int i = 1; i < table.length - 4; i++) {
            crc ^= (table[i] & 0xFF) << 24;
            for (int bit = 0; bit < 8; bit++) {
                crc = crc < 0 ? crc << 1 ^ 0x04C11DB7 : crc << 1;
            }
        }
        for (int i = 0; i < 4; i++) {
            table[table.length - 4 + i] = (byte) (crc >> 24 - 8 * i);
        }
        return table;
    }

    /**
     * Writes the payload as 188-byte transport stream packets of the PID, the first with a PCR when pcr >= 0, the last
     * filled with stuffing; gives the continuity counter that follows.
     */
    static int packets(ByteArrayOutputStream ts, int pid, int counter, byte[] payload, long pcr) {
        for (int at = 0; at < payload.length; counter++) {
            boolean clock = at == 0 && pcr >= 0;
            int size = Math.min(payload.length - at, clock ? 176 : 184);
            int field = 184 - size;
            ts.write(0x47);
            ts.write((at == 0 ? 0x40 : 0) | pid >> 8);
            ts.write(pid);
            ts.write((field > 0 ? 0x30 : 0x10) | counter & 0x0F);
            if (field > 0) {
                ts.write(field - 1);
            }
            if (field > 1) {
                ts.write(clock ? 0x10 : 0);
            }
            if (clock) {
                ts.write(new byte[] {(byte) (pcr >> 25), (byte) (pcr >> 17), (byte) (pcr >> 9), (byte) (pcr >> 1), (byte) (pcr << 7 | 0x7E), 0}, 0, 6);
            }
            for (int i = clock ? 8 : 2; i < field; i++) {
                ts.write(0xFF);
            }
            ts.write(payload, at, size);
            at += size;
        }
        return counter;
    }
}
