/*
 * Fetches the user's active and inactive courses from the RPC service in two requests, one after
 * the other, and stores them in two shared static lists. doInBackground clears both lists, then
 * parses every element of each response's "result" array through parseCourse and sets its active
 * flag to true or false. Because the lists are static, every instance and caller reads the same
 * data, and each run empties the previous results before refilling them. A null "result" stores
 * the server's "error" string in errorMessage, and a parse error is logged and keeps the courses
 * added before it.
 */
package app.elearning.task;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.Course;
import app.util.JsonUtil;

public abstract class ActiveCoursesTask extends ApiTask {

	/**
	 * Shared by all instances and filled from the first request; it is cleared at the start of
	 * each run, so it stays empty from that point until the response is parsed.
	 */
	public static List<Course> activeCourses = new ArrayList<Course>();
	/**
	 * Filled from the second request only; every element has its active flag set to false.
	 */
	public static List<Course> inactiveCourses = new ArrayList<Course>();

    /**
     * Builds one Course from one element of the response. All fields are filled in order inside
     * one try block, so a JSONException thrown partway (for example by getJSONObject when
     * wall_data is not an object) stops filling at that point. The partly filled Course is still
     * returned, never null. The opt* reads fall back to 0, false or the given default when a key
     * is absent.
     */
    public final Course parseCourse(JSONObject jsonObject) {
        Course course = new Course();
        try {
            course.courseId = JsonUtil.getInt(jsonObject, "IDKurs");
            course.courseHistoryId = JsonUtil.getInt(jsonObject, "ID");
            course.title = JsonUtil.getString(jsonObject, "Naziv");
            course.description = JsonUtil.getString(jsonObject, "Opis");
            course.credit = jsonObject.optInt("OsvojenoKredita");
            course.accomplishedPercent = JsonUtil.getInt(jsonObject, "ProcenatPredjenogGradiva");
            course.type = JsonUtil.getInt(jsonObject, "TipKursa");
            // Only the exact value 1 makes the course pausable; any other number, including 2,
            // gives false.
            course.pausable = jsonObject.optInt("OmoguciPauziranje", 0) == 1;
            course.extendMode = jsonObject.optInt("OmoguciProduzenje", 0);
            // optString returns the default only when the key is absent, so a present but empty
            // string comes back as "" and the check below replaces it with the same default logo.
            course.logoUrl = jsonObject.optString("SlikaUrl", "https://www.course-portal.example/dl/img/kurs-logo.png");
            if (course.logoUrl.isEmpty()) {
                course.logoUrl = "https://www.course-portal.example/dl/img/kurs-logo.png";
            }
            // Both dates are read as plain integers and are 0 when the key is absent.
            course.startDate = jsonObject.optInt("DatumPocetka");
            course.endDate = jsonObject.optInt("DatumZavrsetka");
            course.hasFixedStart = jsonObject.optBoolean("JeOdredjenDatumPocetka");
            course.hasArchive = jsonObject.optBoolean("hasArchive");
            course.hasRepo = jsonObject.optBoolean("hasRepo");
            course.completed = jsonObject.optInt("completed");
            course.durationDays = jsonObject.optInt("trajanjeDana");
            course.assignmentType = jsonObject.optInt("tipDodele");
            course.required = jsonObject.optInt("kursJeObavezan");
            // As with pausable, only the value 1 allows a certificate request.
            course.canRequestCertificate = jsonObject.optInt("MozeDaZatraziSetifikatZaKompletiranKurs") == 1;
            // A paused course is listed with the active ones, with the days of pause it has left.
            course.running = jsonObject.optInt("Pauziran") == 0;
            course.pauseDaysLeft = jsonObject.optInt("PreostaloDanaPauze");
            // "kursTest" takes precedence. A course having both keys is treated as a full test,
            // and test stays false.
            if (jsonObject.has("kursTest")) {
                course.courseTest = true;
                JsonUtil.getInt(jsonObject, "NijeZaTabletUredjaje");
            } else if (jsonObject.has("singleTest")) {
                course.test = true;
                JsonUtil.getInt(jsonObject, "vrstaTesta");
                JsonUtil.getString(jsonObject, "link");
                course.openingCount = JsonUtil.getInt(jsonObject, "BrojOtvaranja");
                course.openingLimit = JsonUtil.getInt(jsonObject, "MaxBrojOtvaranja");
                course.openingLimit = jsonObject.optInt("MaxBrojOtvaranja", 100);
                course.accomplishedLimit = JsonUtil.getInt(jsonObject, "VrediPoena");
                course.accomplishedCount = JsonUtil.getInt(jsonObject, "OsvojenoPoena");
                course.testEndDate = JsonUtil.getString(jsonObject, "DozvoljenRadDo");
                JsonUtil.getInt(jsonObject, "ZavrsenPuta");
                JsonUtil.getInt(jsonObject, "NijeZaTabletUredjaje");
            }
            // When wall_data is present, prikazi_wall and wallID fall back to false and 0 if
            // missing; when it is absent, all three wall fields are reset to these empty values.
            if (jsonObject.has("wall_data")) {
                JSONObject wallData = jsonObject.getJSONObject("wall_data");
                course.hasWall = JsonUtil.getBooleanOrDefault(wallData, "prikazi_wall", false);
                course.wallCourseId = JsonUtil.getInt(wallData, "courseID");
                course.wallId = JsonUtil.getIntOrDefault(wallData, "wallID", 0);
            } else {
                course.hasWall = false;
                course.wallCourseId = 0;
                course.wallId = 0;
            }
        } catch (JSONException e) {
            Log.e("DlsGetAICoursesTask", "getCourseFromJson: ", e);
        }
        return course;
    }

    @Override
    public Object doInBackground(Object[] params) {
        // The cast needs a Void array; the values themselves are never read.
        Void[] params2 = (Void[]) params;
        // Clearing both lists first means a failed request leaves its list empty rather than
        // holding stale courses.
        activeCourses.clear();
        inactiveCourses.clear();
        // GET request with RPC-style query parameters: two licence entries (the first empty, the
        // second the preference key), a fresh id from nextRequestId and an empty params entry. A
        // null body skips parsing for the active list only; the inactive request below still runs.
        String responseBody = fetchBody("https://www.course-portal.example/dl/service/RPCHandler.php?data[method]=JsonPregledKursa.getActiveCourses&data[licence][]=&data[licence][]=" + getPreferenceKey()
                + "&data[id][]=" + nextRequestId() +
                "&data[params][]=");
        if (responseBody != null) {
            try {
                JSONObject response = new JSONObject(responseBody);
                // isNull is true both for a missing key and for an explicit JSON null, so both are
                // handled as an error response.
                if (!response.isNull("result")) {
                    JSONArray kursevi = response.getJSONArray("result");
                    if (kursevi != null) {
                        for (int i = 0; i < kursevi.length(); ++i) {
                            JSONObject kursevi2 = kursevi.getJSONObject(i);
                            Course course = parseCourse(kursevi2);
                            course.active = true;
                            activeCourses.add(course);
                        }
                    }
                } else {
                    // errorMessage is shared by both requests, so if both report an error, the
                    // message from the inactive request replaces this one.
                    errorMessage = JsonUtil.getString(response, "error");
                }
            } catch (JSONException e) {
                Log.e("DlsGetActiveInactiveCou", "doInBackground: ", e);
            }
        }
        // Same request shape with a new request id; it runs however the active request ended.
        responseBody = fetchBody("https://www.course-portal.example/dl/service/RPCHandler.php?data[method]=JsonPregledKursa.getInactiveCourses&data[licence][]=&data[licence][]=" + getPreferenceKey()
                + "&data[id][]=" + nextRequestId() +
                "&data[params][]=");
        if (responseBody != null) {
            try {
                JSONObject response = new JSONObject(responseBody);
                if (!response.isNull("result")) {
                    JSONArray kursevi = response.getJSONArray("result");
                    if (kursevi != null) {
                        for (int i = 0; i < kursevi.length(); ++i) {
                            JSONObject kursevi2 = kursevi.getJSONObject(i);
                            Course course = parseCourse(kursevi2);
                            course.active = false;
                            inactiveCourses.add(course);
                        }
                    }
                } else {
                    errorMessage = JsonUtil.getString(response, "error");
                }
            } catch (JSONException e) {
                Log.e("DlsGetActiveInactiveCou", "doInBackground: ", e);
            }
        }
        // Results reach callers only through the static lists; the return value is always null.
        return null;
    }
}
