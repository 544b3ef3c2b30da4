/* Part of the school-server stand-in (see SchoolServer): the instruction files for the signed-in user's group. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class UputstvaServis {
    private UputstvaServis() {
    }

    /** {"uputstva": [{"naziv", "file": its URL}]}: the files of "instructions" for the user's track (IDSmer). */
    public static JsonObject vratiUputstvaZaGrupu(Call call) {
        String group = call.user().get("IDSmer").getAsString();
        JsonArray files = new JsonArray();
        for (JsonElement element : Data.list("instructions")) {
            JsonObject instruction = element.getAsJsonObject();
            if (instruction.get("IDSmer").getAsString().equals(group)) {
                JsonObject file = new JsonObject();
                file.add("naziv", instruction.get("naziv"));
                file.add("file", instruction.get("file"));
                files.add(file);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("uputstva", files);
        return answer;
    }
}
