/* Part of the school-server stand-in (see SchoolServer): the user's courses (the lead's minimal copy until issue 18's lands). */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class JsonPregledKursa {
    private JsonPregledKursa() {
    }

    private static JsonArray courses(Call call, int active) {
        String user = call.user().get("ID").getAsString();
        JsonArray list = new JsonArray();
        for (JsonElement element : Data.list("courses")) {
            JsonObject course = element.getAsJsonObject();
            if (course.get("IDKorisnik").getAsString().equals(user) && course.get("Aktivan").getAsInt() == active) {
                JsonObject item = course.deepCopy();
                item.add("Naziv", course.get("NazivKursa"));
                list.add(item);
            }
        }
        return list;
    }

    public static JsonArray getActiveCourses(Call call) {
        return courses(call, 1);
    }

    public static JsonArray getInactiveCourses(Call call) {
        return courses(call, 0);
    }

    public static JsonArray getCoursInfo(Call call) {
        String user = call.user().get("ID").getAsString();
        JsonArray tests = new JsonArray();
        for (JsonElement element : Data.list("knowledgeTests")) {
            JsonObject test = element.getAsJsonObject();
            if (test.get("IDKorisnik").getAsString().equals(user) && test.get("IDKurs").getAsString().equals(call.param(0))) {
                JsonObject item = new JsonObject();
                item.add("naziv", test.get("nazivTesta"));
                item.add("IDIstorijaTestoviModul", test.get("IDIstorija"));
                item.add("vrstaTesta", test.get("vrstaTesta"));
                item.addProperty("link", "");
                item.add("osvojeno", test.get("osvojenoPoena"));
                tests.add(item);
            }
        }
        JsonObject module = new JsonObject();
        module.addProperty("ID", 1);
        module.addProperty("Naziv", "Tests");
        module.addProperty("Opis", "");
        module.add("test", tests);
        module.add("assignment", new JsonArray());
        module.add("task", new JsonArray());
        JsonArray modules = new JsonArray();
        modules.add(module);
        return modules;
    }
}
