/*
 * Part of the school-server stand-in (see SchoolServer): the films of the video courses. A unit's films (its
 * elements with a length, "trajanje" seconds) are served at their links once the unit is read: silence as WAV,
 * which the app's player can play on this host; a document element's file (its text, "sadrzaj") likewise. The
 * films a user watched are kept ("watchedVideos"), and the unit then shows them as watched (jePregledan).
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;
import java.nio.charset.StandardCharsets;

public final class VideoKurseviServis {
    private VideoKurseviServis() {
    }

    /** data[params][IDIE]: the signed-in user watched this element (ID) of a unit; kept in "watchedVideos". */
    public static boolean logWatchedVideo(Call call) {
        String element = call.field("data[params][IDIE]");
        boolean found = false;
        for (JsonElement unit : Data.list("courseUnits")) {
            for (JsonElement item : unit.getAsJsonObject().getAsJsonArray("Elementi")) {
                found |= item.getAsJsonObject().get("ID").getAsString().equals(element);
            }
        }
        if (!found) {
            throw new Fault(404, "No such element");
        }
        JsonObject watched = new JsonObject();
        watched.add("IDKorisnik", call.user().get("ID"));
        watched.addProperty("IDIE", Integer.parseInt(element));
        Data.list("watchedVideos").add(watched);
        return true;
    }

    /** A unit as the user reads it: its films and documents served, the films the user watched marked as watched. */
    static void films(JsonObject unit, JsonObject user) {
        for (JsonElement item : unit.getAsJsonArray("Elementi")) {
            JsonObject film = item.getAsJsonObject();
            if (film.has("trajanje")) {
                LiveClassServis.serve(film.get("link").getAsString(), film.get("trajanje").getAsInt());
            } else if (film.has("sadrzaj")) {
                Data.files.put(URI.create(film.get("link").getAsString().replace(" ", "%20")).getPath(), film.get("sadrzaj").getAsString().getBytes(StandardCharsets.UTF_8));
            }
            for (JsonElement watched : Data.list("watchedVideos")) {
                if (watched.getAsJsonObject().get("IDKorisnik").equals(user.get("ID")) && watched.getAsJsonObject().get("IDIE").equals(film.get("ID"))) {
                    film.addProperty("jePregledan", true);
                }
            }
        }
    }
}
