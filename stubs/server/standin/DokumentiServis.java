/* Part of the school-server stand-in (see SchoolServer): the documents the school issued to a user. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public final class DokumentiServis {
    private DokumentiServis() {
    }

    /** The signed-in user's documents ("documents"), as the list shows them. */
    public static JsonArray GetKorisnikoveDokumente(Call call) {
        JsonObject user = call.user();
        JsonArray documents = new JsonArray();
        for (JsonElement element : Data.list("documents")) {
            JsonObject document = element.getAsJsonObject().deepCopy();
            if (document.remove("IDKorisnik").equals(user.get("ID"))) {
                documents.add(document);
            }
        }
        return documents;
    }

    /** data[params][]: a document ID of the signed-in user; its file, made from the document and its owner, as raw bytes. */
    public static Object Download(Call call) {
        JsonObject user = call.user();
        JsonObject document = Data.find("documents", "ID", call.param(0));
        if (document == null || !document.get("IDKorisnik").equals(user.get("ID"))) {
            throw new Fault(2, "No such document");
        }
        call.download = (document.get("Naziv").getAsString() + "\n" + user.get("Ime").getAsString() + " "
                + user.get("Prezime").getAsString() + "\n" + document.get("Opis").getAsString() + "\n").getBytes(StandardCharsets.UTF_8);
        return null;
    }
}
