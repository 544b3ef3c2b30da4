/* Part of the school-server stand-in (see SchoolServer): the signed-in user's counts for the main screen. */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class UserInfoServis {
    private UserInfoServis() {
    }

    /**
     * Counts the user's items in data.json's lists (an item is the user's when its "username" is theirs):
     * active courses, unread messages, booked chat consultations and live classes, open obligations by kind.
     */
    public static JsonObject getUserInfo(Call call) {
        String username = call.user().get("username").getAsString();
        JsonObject answer = new JsonObject();
        answer.addProperty("brojAktivnihKurseva", count("courses", username, "active", "true"));
        answer.addProperty("brojNovihPoruka", count("messages", username, "read", "false"));
        answer.addProperty("BrojZakazanihChatKonsultacija", count("chatConsultations", username, null, null));
        answer.addProperty("BrojZakazanihLiveClassPredavanja", count("liveClasses", username, null, null));
        JsonObject obligations = new JsonObject();
        for (String kind : new String[] {"test", "assignment", "task"}) {
            obligations.addProperty(kind, count("obligations", username, "kind", kind));
        }
        answer.add("brojObaveza", obligations);
        return answer;
    }

    /** Items of the list that are the user's and, when a field is given, have that value there. */
    static int count(String list, String username, String field, String value) {
        int count = 0;
        for (JsonElement element : Data.list(list)) {
            JsonObject item = element.getAsJsonObject();
            if (item.has("username") && item.get("username").getAsString().equals(username)
                    && (field == null || item.has(field) && item.get(field).getAsString().equals(value))) {
                count++;
            }
        }
        return count;
    }
}
