/* Part of the school-server stand-in (see SchoolServer): the questions and answers of the user's courses. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class FAQ {
    private FAQ() {
    }

    /** The signed-in user's courses: [{"IDKurs","KursNaziv"}…]. */
    public static JsonArray showCourses(Call call) {
        int user = call.user().get("ID").getAsInt();
        JsonArray courses = new JsonArray();
        for (JsonElement element : Data.list("courses")) {
            JsonObject course = element.getAsJsonObject();
            if (course.get("IDKorisnik").getAsInt() == user) {
                JsonObject item = new JsonObject();
                item.add("IDKurs", course.get("IDKurs"));
                item.add("KursNaziv", course.get("NazivKursa"));
                courses.add(item);
            }
        }
        return courses;
    }

    /** data[params][0][IDKurs], a course of the user: [{"Naziv" (the course),"Pitanje","Odgovor"}…]; another course is refused. */
    public static JsonArray getFaqForCourse(Call call) {
        String course = call.field("data[params][0][IDKurs]");
        JsonObject enrolled = null;
        for (JsonElement element : showCourses(call)) {
            if (element.getAsJsonObject().get("IDKurs").getAsString().equals(course)) {
                enrolled = element.getAsJsonObject();
            }
        }
        if (enrolled == null) {
            throw new Fault(2, "You are not enrolled in course " + course);
        }
        JsonArray faqs = new JsonArray();
        for (JsonElement element : Data.list("faqs")) {
            JsonObject faq = element.getAsJsonObject();
            if (faq.get("IDKurs").getAsString().equals(course)) {
                JsonObject item = new JsonObject();
                item.add("Naziv", enrolled.get("KursNaziv"));
                item.add("Pitanje", faq.get("Pitanje"));
                item.add("Odgovor", faq.get("Odgovor"));
                faqs.add(item);
            }
        }
        return faqs;
    }
}
