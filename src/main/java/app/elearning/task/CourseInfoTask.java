package app.elearning.task;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.Assignment;
import app.model.Course;
import app.model.Course2;
import app.model.Section;
import app.model.Task;
import app.model.Test;
import app.util.JsonUtil;

/**
 * Loads a course's modules with their sections, tests, assignments and tasks.
 */
public abstract class CourseInfoTask extends ApiTask<Course, Void, ArrayList<Course2>> {
    public static final String TAG = CourseInfoTask.class.getSimpleName();

    @Override // android.os.AsyncTask
    public ArrayList<Course2> doInBackground(Course... par) {
        ArrayList<Course2> arrayList = new ArrayList<>();
        Course course = par[0];
        try {
            StringBuilder sb = new StringBuilder("https://www.portal.example/dl/service/RPCHandler.php");
            sb.append("?data[method]=JsonPregledKursa.getCoursInfo");
            sb.append("&data[licence][]=");
            sb.append("&data[licence][]=");
            sb.append(getPreferenceKey());
            sb.append("&data[id][]=");
            sb.append(nextRequestId());
            sb.append("&data[params][]=");
            sb.append(course.courseId);
            String fetchBody = fetchBody(sb.toString());
            if (fetchBody != null) {
                // getJSONArray throws on a missing key. Any JSON error ends parsing and returns
                // the modules finished so far, so the list can be partial.
                JSONArray result = new JSONObject(fetchBody).getJSONArray("result");
                if (result != null) {
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject moduleJson = result.getJSONObject(i);
                        Course2 module = new Course2();
                        module.id = JsonUtil.getInt(moduleJson, "ID");
                        module.name = JsonUtil.getString(moduleJson, "Naziv");
                        module.description = JsonUtil.getString(moduleJson, "Opis");
                        // optBoolean gives false when hasRepo is missing.
                        module.hasRepo = moduleJson.optBoolean("hasRepo");
                        // Sections are read only when the course is neither finished nor
                        // paused; otherwise none are added.
                        if (!course.isFinished() && !course.isPaused()) {
                            // In that case jediniceModula must exist, or the whole parse stops.
                            JSONArray units = moduleJson.getJSONArray("jediniceModula");
                            if (units != null) {
                                for (int j = 0; j < units.length(); j++) {
                                    JSONObject unitJson = units.getJSONObject(j);
                                    Section section = new Section();
                                    section.id = JsonUtil.getInt(unitJson, "jedinicaID");
                                    section.name = JsonUtil.getString(unitJson, "jedinicaNaziv");
                                    section.openCount = JsonUtil.getInt(unitJson, "jedinicaBrojOtvaranja");
                                    module.lessons.add(section);
                                }
                            }
                        }
                        // "test", "assignment" and "task" are required in every module; a missing
                        // one aborts the remaining modules.
                        JSONArray tests = moduleJson.getJSONArray("test");
                        if (tests != null) {
                            for (int j = 0; j < tests.length(); j++) {
                                JSONObject testJson = tests.getJSONObject(j);
                                Test test = new Test();
                                // Finished courses read id, IDIKST, otvaran and zavrsen. Other
                                // courses read osvojeno into score instead and leave test.id
                                // unset.
                                if (course.isFinished()) {
                                    test.id = JsonUtil.getInt(testJson, "id");
                                    test.kind = JsonUtil.getInt(testJson, "vrstaTesta");
                                    test.name = JsonUtil.getString(testJson, "naziv");
                                    test.moduleId = JsonUtil.getInt(testJson, "IDIstorijaTestoviModul");
                                    test.link = JsonUtil.getString(testJson, "link");
                                    test.finishedTime = JsonUtil.getInt(testJson, "IDIKST");
                                    test.opened = JsonUtil.getInt(testJson, "otvaran");
                                    test.finishedFlag = JsonUtil.getInt(testJson, "zavrsen");
                                } else {
                                    test.name = JsonUtil.getString(testJson, "naziv");
                                    test.moduleId = JsonUtil.getInt(testJson, "IDIstorijaTestoviModul");
                                    test.link = JsonUtil.getString(testJson, "link");
                                    test.kind = JsonUtil.getInt(testJson, "vrstaTesta");
                                    test.score = JsonUtil.getInt(testJson, "osvojeno");
                                }
                                // started always starts false.
                                test.started = false;
                                module.exams.add(test);
                            }
                        }
                        JSONArray assignmentsJson = moduleJson.getJSONArray("assignment");
                        JSONArray assignments = assignmentsJson == null ? new JSONArray() : assignmentsJson;
                        for (int j = 0; j < assignments.length(); j++) {
                            JSONObject assignmentJson = assignments.getJSONObject(j);
                            Assignment assignment = new Assignment();
                            // Assignment and task fields use opt* reads, so missing values become
                            // 0 or "" instead of throwing.
                            assignment.id = assignmentJson.optInt("IDIstorijaAssignment");
                            assignment.name = assignmentJson.optString("naziv");
                            assignment.maxPoints = assignmentJson.optInt("status");
                            assignmentJson.optBoolean("jePrihvacen");
                            // Only assignments whose status is 0 are listed.
                            if (assignment.maxPoints == 0) {
                                module.announcements.add(assignment);
                            }
                        }
                        JSONArray tasksJson = moduleJson.getJSONArray("task");
                        JSONArray tasks = tasksJson == null ? new JSONArray() : tasksJson;
                        for (int j = 0; j < tasks.length(); j++) {
                            JSONObject taskJson = tasks.getJSONObject(j);
                            Task task = new Task();
                            // The key is read with this exact casing; optInt gives 0 when it is
                            // absent.
                            task.id = taskJson.optInt("IDIStorijaTask");
                            task.name = taskJson.optString("naziv");
                            // Only tasks whose status is 0 are listed.
                            if (taskJson.optInt("status") == 0) {
                                module.tasks.add(task);
                            }
                        }
                        // Modules keep the server's order and are added even when they have no
                        // sections, tests, assignments or tasks.
                        arrayList.add(module);
                    }
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "doInBackground: ", e);
        }
        return arrayList;
    }
}
