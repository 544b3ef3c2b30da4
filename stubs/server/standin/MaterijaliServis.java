/* Part of the school-server stand-in (see SchoolServer): the courses' lecture materials, and their files. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public final class MaterijaliServis {
    /** Where the materials host serves a lecture's file (the app's school tag is "ita"). */
    static final String FILE_PATH = "/ita/services/materijaliSaPredavanja/getFile/";

    private MaterijaliServis() {
    }

    /**
     * Categories as the server writes them: {"Category":[{"CategoryName","ShowPresence","UidCategory",
     * "Materials":{"CourseMaterialDetail":[material…]}}]}. Each material's file is served at its address.
     */
    static JsonObject categories(JsonArray list) {
        JsonArray categories = new JsonArray();
        for (JsonElement element : list) {
            JsonObject category = element.getAsJsonObject().deepCopy();
            JsonObject materials = new JsonObject();
            materials.add("CourseMaterialDetail", category.remove("materials"));
            category.add("Materials", materials);
            categories.add(category);
            for (JsonElement material : materials.getAsJsonArray("CourseMaterialDetail")) {
                String file = material.getAsJsonObject().get("MaterialFromLecture").getAsString();
                if (!file.isEmpty()) {
                    Data.files.put(FILE_PATH + file, (material.getAsJsonObject().get("LectureName").getAsString() + "\n"
                            + material.getAsJsonObject().get("LectureDescription").getAsString() + "\n").getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("Category", categories);
        return answer;
    }

    /** The material page: the general categories ("materialCategories") and the signed-in user's courses ("materialCourses"). */
    public static JsonObject getKursMaterijal(Call call) {
        JsonObject user = call.user();
        JsonArray courses = new JsonArray();
        for (JsonElement element : Data.list("materialCourses")) {
            JsonObject course = element.getAsJsonObject().deepCopy();
            course.remove("categories");
            if (course.remove("IDKorisnik").equals(user.get("ID"))) {
                courses.add(course);
            }
        }
        JsonObject info = new JsonObject();
        info.add("CourseMaterialInfo", courses);
        JsonObject page = new JsonObject();
        page.add("Categories", categories(Data.list("materialCategories")));
        page.add("Courses", info);
        return page;
    }

    /** The material categories of the course data[params][0][uidKursa]. */
    public static JsonObject getMaterijalZaKurs(Call call) {
        call.user();
        JsonObject course = Data.find("materialCourses", "uid", call.field("data[params][0][uidKursa]"));
        if (course == null) {
            throw new Fault(2, "No such course");
        }
        JsonObject page = new JsonObject();
        page.add("Categories", categories(course.getAsJsonArray("categories")));
        return page;
    }
}
