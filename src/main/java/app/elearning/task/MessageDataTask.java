/*
 * Loads the data needed to compose a message and collects it into a TaskModels.CourseContent. It
 * holds a list of lecturers as Tag objects and a tree of courses, modules and units built as
 * Course, Course2 and Section objects. Courses and modules arrive as JSON objects keyed by name,
 * so their keys are listed with names(), while lecturers and units arrive as arrays. A null result
 * stores the error text and returns null, and a JSON error partway returns whatever was built
 * before it.
 */
package app.elearning.task;

import android.util.Log;

import app.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.Course;
import app.model.Course2;
import app.model.Section;
import app.model.Tag;

public abstract class MessageDataTask extends ApiTask<Void, Void, TaskModels.CourseContent> {
  @Override
  public TaskModels.CourseContent doInBackground(Void... arrVoid) {
    StringBuilder sbUrl = new StringBuilder("https://courses.example/service/RPCHandler.php"
        + "?data[method]=JsonPregledPoruka.getDataForMessage&data[licence][]=&data[licence][]=");
    sbUrl.append(getPreferenceKey());
    sbUrl.append("&data[id][]=");
    sbUrl.append(nextRequestId());
    sbUrl.append("&data[params][]=");
    String dlsResponse = fetchBody(sbUrl.toString());
    TaskModels.CourseContent courseContent = null;
    if (dlsResponse != null) {
      try {
        JSONObject json = new JSONObject(dlsResponse);
        if (json.isNull("result")) {
          errorMessage = JsonUtil.getString(json, "error");
        } else {
          JSONObject result = json.getJSONObject("result");
          if (result != null) {
            courseContent = getSession().new CourseContent();

            // voditelj must be an array; if it is missing, getJSONArray() throws and the catch
            // returns the content with no courses.
            JSONArray voditelj = result.getJSONArray("voditelj");
            for (int idx = 0; idx < voditelj.length(); idx++) {
              JSONObject jsonObject = voditelj.getJSONObject(idx);
              Tag tag = new Tag();
              tag.id = jsonObject.getInt("ID");
              tag.name = jsonObject.getString("Ime");
              // The lecturer's IDKurs value is kept in the tag's count field.
              tag.count = jsonObject.getInt("IDKurs");
              courseContent.tags.add(tag);
            }

            JSONObject kursevi = result.getJSONObject("kursevi");
            // names() returns null for an empty object; substituting an empty array makes the loop
            // run zero times.
            JSONArray namesKursevi = kursevi.names();
            if (namesKursevi == null) {
              namesKursevi = new JSONArray();
            }
            for (int idx = 0; idx < namesKursevi.length(); idx++) {
              String kurseviKey = namesKursevi.getString(idx);
              JSONObject jsonObject = kursevi.getJSONObject(kurseviKey);
              Course course = new Course();
              course.id = jsonObject.getInt("ID");
              course.name = jsonObject.getString("Ime");

              JSONObject moduli;
              // get() throws when moduli is absent. Any value that is present but not an object,
              // such as an array, is treated as having no modules.
              if (jsonObject.get("moduli") instanceof JSONObject) {
                moduli = jsonObject.getJSONObject("moduli");
              } else {
                moduli = new JSONObject();
              }
              JSONArray namesModuli = moduli.names();
              if (namesModuli == null) {
                namesModuli = new JSONArray();
              }
              for (int jDx = 0; jDx < namesModuli.length(); jDx++) {
                String modulIme = namesModuli.getString(jDx);
                JSONObject jsonModuli = moduli.getJSONObject(modulIme);
                Course2 longCourse = new Course2();
                longCourse.id = jsonModuli.getInt("ID");
                longCourse.name = jsonModuli.getString("ImeModula");
                // jedinice must be an array in every module; otherwise parsing stops at that
                // module.
                JSONArray jedinice = jsonModuli.getJSONArray("jedinice");
                for (int kDx = 0; kDx < jedinice.length(); kDx++) {
                  JSONObject objJedina = jedinice.getJSONObject(kDx);
                  Section section = new Section();
                  section.id = objJedina.getInt("ID");
                  section.title = objJedina.getString("ImeJedinice");
                  longCourse.lessons.add(section);
                }
                course.modules.add(longCourse);
              }
              // Each course is added only after all of its modules and units were read, so a
              // failure inside a course leaves that course out.
              courseContent.courses.add(course);
            }
          }
        }

      } catch (JSONException e) {
        Log.e("DlsGetDataForMessageTas", "doInBackground: ", e);
      }
    }
    return courseContent;
  }
}
