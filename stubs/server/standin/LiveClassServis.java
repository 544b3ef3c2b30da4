/* Part of the school-server stand-in (see SchoolServer): live classes (only what the calendar reads). */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class LiveClassServis {
    private LiveClassServis() {
    }

    /** The signed-in user's live classes still to come (DatumOdrzavanja after now), in data order. */
    public static JsonArray getFuturedClassesForUser(Call call) {
        String user = call.user().get("ID").getAsString();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JsonArray classes = new JsonArray();
        for (JsonElement element : Data.list("liveClasses")) {
            JsonObject liveClass = element.getAsJsonObject();
            if (liveClass.get("IDKorisnik").getAsString().equals(user)
                    && liveClass.get("DatumOdrzavanja").getAsString().compareTo(now) > 0) {
                classes.add(liveClass);
            }
        }
        return classes;
    }
}
