/* Part of the school-server stand-in (see SchoolServer): the counts the main screen's tiles show. */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class UserInfoServis {
    private UserInfoServis() {
    }

    /** The signed-in user's active courses, unread messages, scheduled live classes and chats, obligations by kind. */
    public static JsonObject getUserInfo(Call call) {
        int user = call.user().get("ID").getAsInt();
        JsonObject obligations = new JsonObject();
        for (String kind : new String[] {"test", "assignment", "task"}) {
            obligations.addProperty(kind, count(user, "obligations", "vrsta", kind, null));
        }
        JsonObject info = new JsonObject();
        info.addProperty("brojAktivnihKurseva", count(user, "courses", "Aktivan", "1", null));
        info.addProperty("brojNovihPoruka", count(user, "messages", "jeProcitana", "0", null));
        info.addProperty("BrojZakazanihChatKonsultacija", count(user, "chatConsultations", null, null, "Datum"));
        info.addProperty("BrojZakazanihLiveClassPredavanja", count(user, "liveClasses", null, null, "DatumOdrzavanja"));
        info.add("brojObaveza", obligations);
        return info;
    }

    /** Items of the user in a list whose field has the value (if given) and whose date field is after now (if given). */
    static int count(int user, String list, String field, String value, String dateField) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        int count = 0;
        for (JsonElement element : Data.list(list)) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("IDKorisnik").getAsInt() == user
                    && (field == null || item.get(field).getAsString().equals(value))
                    && (dateField == null || item.get(dateField).getAsString().compareTo(now) > 0)) {
                count++;
            }
        }
        return count;
    }
}
