/* Part of the school-server stand-in (see SchoolServer): the school's pages, by token. */
package standin;

import com.google.gson.JsonObject;

public final class JsonStranica {
    private JsonStranica() {
    }

    /** data[params][][token]: the page {"Naslov","Sadrzaj" (HTML)} for a signed-in user; an unknown token is refused. */
    public static JsonObject Get(Call call) {
        call.user();
        String token = call.field("data[params][][token]");
        JsonObject page = Data.find("pages", "token", token);
        if (page == null) {
            throw new Fault(2, "No page " + token);
        }
        JsonObject answer = new JsonObject();
        answer.add("Naslov", page.get("Naslov"));
        answer.add("Sadrzaj", page.get("Sadrzaj"));
        return answer;
    }
}
