/* Part of the school-server stand-in (see SchoolServer): live classes (here the archive a course's details list). */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class LiveClassServis {
    private LiveClassServis() {
    }

    /** The recorded live classes of a course (data[params][0][idKursa]) that the signed-in user takes. */
    public static JsonArray getArchivedLiveClasses(Call call) {
        String user = call.user().get("ID").getAsString();
        String course = call.field("data[params][0][idKursa]");
        JsonArray archive = new JsonArray();
        for (JsonElement element : Data.list("liveClassArchive")) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("IDKurs").getAsString().equals(course) && takes(user, course)) {
                archive.add(item);
            }
        }
        return archive;
    }

    /** Whether the user has the course (by IDKurs) among his courses. */
    static boolean takes(String user, String course) {
        for (JsonElement element : Data.list("courses")) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("IDKorisnik").getAsString().equals(user) && item.get("IDKurs").getAsString().equals(course)) {
                return true;
            }
        }
        return false;
    }
}
