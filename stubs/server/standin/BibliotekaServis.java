/* Part of the school-server stand-in (see SchoolServer): the library. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class BibliotekaServis {
    private BibliotekaServis() {
    }

    /** The library's categories, for a signed-in user: {"greska":false,"response":[{"Name","Uid"}…]}. */
    public static JsonObject vratiKategorije(Call call) {
        call.user();
        JsonObject answer = new JsonObject();
        answer.addProperty("greska", false);
        answer.add("response", Data.list("libraryCategories"));
        return answer;
    }

    /** The books of a category (data[params][0][UIDKategorije]) whose title or author holds the term (pojam). */
    public static JsonObject getListaKnjigaPoKategorijama(Call call) {
        call.user();
        String category = call.field("data[params][0][UIDKategorije]");
        String term = String.valueOf(call.field("data[params][0][pojam]")).toLowerCase();
        JsonArray books = new JsonArray();
        for (JsonElement element : Data.list("libraryBooks")) {
            JsonObject book = element.getAsJsonObject();
            String text = (book.get("Naslov").getAsString() + " " + book.get("Autor").getAsString()).toLowerCase();
            if (book.get("UIDKategorije").getAsString().equals(category) && text.contains(term)) {
                books.add(book);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("greska", false);
        answer.add("response", books);
        return answer;
    }
}
