/*
 * Part of the school-server stand-in (see SchoolServer): the video archive of recorded lectures and the
 * user's playlists. Answers are {"response": …}, or {"error": text} when the server refuses.
 * Playlists 1 to 4 belong to every user: 1 holds the lectures the user watched, 2 the others; 3 and 4
 * (favourites, planned) and the user's own playlists hold what the user put in them (videoPlaylistItems).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

public final class VideoArhivaServis {
    private VideoArhivaServis() {
    }

    /** The default playlists and the signed-in user's own. */
    public static JsonObject getPlayLista(Call call) {
        int user = call.user().get("ID").getAsInt();
        JsonArray playlists = new JsonArray();
        for (JsonElement element : Data.list("videoPlaylists")) {
            int owner = element.getAsJsonObject().get("IdKorisnik").getAsInt();
            if (owner == 0 || owner == user) {
                playlists.add(element);
            }
        }
        return response(playlists);
    }

    /** The user's courses' lectures in playlist idPlayList (0: all), in the filter's playlist (-cmbIzbor), holding search. */
    public static JsonObject getPredavanjaZaPrikaz(Call call) {
        int user = call.user().get("ID").getAsInt();
        int playlist = Integer.parseInt(call.field("data[params][0][idPlayList]"));
        int filter = -Integer.parseInt(call.field("data[params][0][cmbIzbor]"));
        String search = String.valueOf(call.field("data[params][0][search]")).toLowerCase();
        JsonArray lectures = new JsonArray();
        for (JsonElement element : Data.list("videoArchive")) {
            JsonObject lecture = element.getAsJsonObject();
            String text = (lecture.get("Naziv").getAsString() + " " + lecture.get("Opis").getAsString() + " "
                    + lecture.get("Naziv kursa").getAsString()).toLowerCase();
            if (attends(user, lecture) && (playlist == 0 || holds(user, playlist, lecture)) && (filter == 0 || holds(user, filter, lecture))
                    && text.contains(search)) {
                JsonObject row = lecture.deepCopy();
                JsonObject watch = watch(user, lecture);
                if (watch != null) {
                    row.add("DatumGledanja", watch.get("DatumGledanja"));
                }
                lectures.add(row);
            }
        }
        return response(lectures);
    }

    /** A new playlist of the user titled naziv; a title the user already has is refused. Answers its ID. */
    public static JsonObject addPlayLista(Call call) {
        int user = call.user().get("ID").getAsInt();
        String title = String.valueOf(call.field("data[params][0][naziv]")).trim();
        int id = 0;
        for (JsonElement element : Data.list("videoPlaylists")) {
            JsonObject playlist = element.getAsJsonObject();
            int owner = playlist.get("IdKorisnik").getAsInt();
            if ((owner == 0 || owner == user) && playlist.get("Naziv").getAsString().equalsIgnoreCase(title)) {
                return error("Playlist already exists");
            }
            id = Math.max(id, playlist.get("ID").getAsInt());
        }
        JsonObject playlist = new JsonObject();
        playlist.addProperty("ID", id + 1);
        playlist.addProperty("IdKorisnik", user);
        playlist.addProperty("Naziv", title);
        Data.list("videoPlaylists").add(playlist);
        return response(id + 1);
    }

    /** Deletes one of the user's own playlists with its lectures; the default ones are refused. */
    public static JsonObject delPlayLista(Call call) {
        int user = call.user().get("ID").getAsInt();
        String id = call.field("data[params][0][idPlayList]");
        JsonObject playlist = Data.find("videoPlaylists", "ID", id);
        if (playlist == null || playlist.get("IdKorisnik").getAsInt() != user) {
            return error("Playlist not found");
        }
        Data.list("videoPlaylists").remove(playlist);
        for (Iterator<JsonElement> items = Data.list("videoPlaylistItems").iterator(); items.hasNext(); ) {
            if (items.next().getAsJsonObject().get("idPlayList").getAsString().equals(id)) {
                items.remove();
            }
        }
        return response(1);
    }

    /** Puts lecture IdLiveClassSesija into each playlist of idPlayList ("5,9"); answers how many took it in. */
    public static JsonObject addPlayListaKorisnik(Call call) {
        int user = call.user().get("ID").getAsInt();
        JsonObject lecture = Data.find("videoArchive", "ID", call.field("data[params][0][IdLiveClassSesija]"));
        if (lecture == null || !attends(user, lecture)) {
            return error("Lecture not found");
        }
        String[] ids = call.field("data[params][0][idPlayList]").split(",");
        for (String id : ids) {
            JsonObject playlist = Data.find("videoPlaylists", "ID", id);
            int owner = playlist == null ? -1 : playlist.get("IdKorisnik").getAsInt();
            // The watched and unwatched lists follow what the user watched; nobody puts a lecture there.
            if (owner != user && !(owner == 0 && Integer.parseInt(id) > 2)) {
                return error("Playlist not found");
            }
        }
        int added = 0;
        for (String id : ids) {
            if (!holds(user, Integer.parseInt(id), lecture)) {
                JsonObject item = new JsonObject();
                item.addProperty("IDKorisnik", user);
                item.addProperty("idPlayList", Integer.parseInt(id));
                item.add("IdLiveClassSesija", lecture.get("ID"));
                Data.list("videoPlaylistItems").add(item);
                added++;
            }
        }
        return added == 0 ? error("Lecture already in playlist") : response(added);
    }

    /** Takes lecture IdLiveClassSesija out of the user's playlist idPlayList. */
    public static JsonObject delPlayListaKorisnik(Call call) {
        int user = call.user().get("ID").getAsInt();
        String playlist = call.field("data[params][0][idPlayList]");
        String lecture = call.field("data[params][0][IdLiveClassSesija]");
        for (Iterator<JsonElement> items = Data.list("videoPlaylistItems").iterator(); items.hasNext(); ) {
            JsonObject item = items.next().getAsJsonObject();
            if (item.get("IDKorisnik").getAsInt() == user && item.get("idPlayList").getAsString().equals(playlist)
                    && item.get("IdLiveClassSesija").getAsString().equals(lecture)) {
                items.remove();
                return response(1);
            }
        }
        return error("Lecture not found");
    }

    /** Whether the user takes the lecture's course. */
    static boolean attends(int user, JsonObject lecture) {
        for (JsonElement element : Data.list("courses")) {
            JsonObject course = element.getAsJsonObject();
            if (course.get("IDKorisnik").getAsInt() == user && course.get("IDKurs").getAsInt() == lecture.get("IDKurs").getAsInt()) {
                return true;
            }
        }
        return false;
    }

    /** The user's watch of the lecture (videoWatches), or null. */
    static JsonObject watch(int user, JsonObject lecture) {
        for (JsonElement element : Data.list("videoWatches")) {
            JsonObject watch = element.getAsJsonObject();
            if (watch.get("IDKorisnik").getAsInt() == user && watch.get("IdLiveClassSesija").getAsInt() == lecture.get("ID").getAsInt()) {
                return watch;
            }
        }
        return null;
    }

    static boolean holds(int user, int playlist, JsonObject lecture) {
        if (playlist == 1 || playlist == 2) {
            return (watch(user, lecture) != null) == (playlist == 1);
        }
        for (JsonElement element : Data.list("videoPlaylistItems")) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("IDKorisnik").getAsInt() == user && item.get("idPlayList").getAsInt() == playlist
                    && item.get("IdLiveClassSesija").getAsInt() == lecture.get("ID").getAsInt()) {
                return true;
            }
        }
        return false;
    }

    static JsonObject response(Object value) {
        JsonObject answer = new JsonObject();
        answer.add("response", SchoolServer.GSON.toJsonTree(value));
        return answer;
    }

    static JsonObject error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", message);
        return answer;
    }
}
