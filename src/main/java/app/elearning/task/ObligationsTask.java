/*
 * Fetches the user's obligations and turns them into CalendarTask events. The result object is
 * keyed by timestamp strings in seconds, plus one entry under the empty key. A first pass over the
 * keys builds a map from course id to title out of that entry, and a second pass creates events
 * from every other key. Each course under a dated key yields at most one event each for
 * assignment, task and test, built from the first element of that array. The list is empty when
 * the body is null and holds the events added before any JSONException.
 */
package app.elearning.task;

import android.text.format.DateUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.DateFormatter;
import app.calendar.CalendarTask;
import app.util.JsonUtil;

public abstract class ObligationsTask extends ApiTask {

	public static final String TAG = ObligationsTask.class.getSimpleName();

    @Override
    public Object doInBackground(Object[] params) {
        // The cast needs a Void array; its values are not read.
        Void[] params2 = (Void[]) params;
        List<CalendarTask> events = new ArrayList<CalendarTask>();
        StringBuilder builder = new StringBuilder("https://www.course-portal.example/dl/service/RPCHandler.php");
        builder.append("?data[method]=ObavezeServis.getKorisnikObaveze");
        builder.append("&data[licence][]=");
        builder.append("&data[licence][]=");
        builder.append(getPreferenceKey());
        builder.append("&data[id][]=");
        builder.append(nextRequestId());
        // The month and year parameters are sent without values.
        builder.append("&data[params][datum][mon]=");
        builder.append("&data[params][datum][year]=");
        String responseBody = fetchBody(builder.toString());
        if (responseBody != null) {
            try {
                JSONObject response = new JSONObject(responseBody);
                // A missing or non-object result throws here, so the method ends in the catch and
                // returns an empty list.
                JSONObject result = response.getJSONObject("result");
                if (result != null) {
                    JSONArray jsonArray = result.names();
                    // course titles come from the entry stored under the empty key
                    HashMap<String, String> titles = null;
                    // First pass: only the empty key is handled, and the loop stops after it; if
                    // no such key exists, titles stays null.
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        String timestamp = jsonArray.getString(i);
                        if (!timestamp.isEmpty()) {
                            continue;
                        }
                        JSONObject undated = result.getJSONObject("");
                        titles = new HashMap<String, String>();
                        JSONObject kursevi = undated.getJSONObject("kursevi");
                        JSONArray courseIds = kursevi.names();
                        for (int j = 0; j < courseIds.length(); j++) {
                            String id = courseIds.getString(j);
                            // getString throws if any course in the undated entry lacks
                            // NazivKursa, which ends the whole parse.
                            titles.put(id, kursevi.getJSONObject(id).getString("NazivKursa"));
                        }
                        break;
                    }
                    // Second pass: every non-empty key is handled as a timestamp in seconds.
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        String timestamp = jsonArray.getString(i);
                        if (timestamp.isEmpty()) {
                            continue;
                        }
                        // skip entries dated before 2016-01-01 (UTC)
                        if (Long.valueOf(timestamp) < 1451606400) {
                            continue;
                        }
                        JSONObject kursevi = result.getJSONObject(timestamp)
                                .getJSONObject("kursevi");
                        JSONArray courseIds = kursevi.names();
                        for (int j = 0; j < courseIds.length(); j++) {
                            String courseId = courseIds.getString(j);
                            JSONObject course = kursevi.getJSONObject(courseId);
                            String title;
                            // The title from the undated entry is preferred; when it is missing or
                            // empty, the course's own NazivKursa is used, and then "".
                            if (titles != null) {
                                title = titles.get(courseId);
                            } else {
                                title = "";
                            }
                            if (title == null || title.length() == 0) {
                                title = JsonUtil.getStringOrDefault(course, "NazivKursa", "");
                            }
                            // The key is in seconds, and multiplying by SECOND_IN_MILLIS (1000)
                            // gives milliseconds, so "1500000000" becomes 1500000000000.
                            // periodTitle formats the same instant as "yyyy-MM-dd HH:mm".
                            String periodTitle = DateFormatter.format("yyyy-MM-dd HH:mm",
                                    Long.valueOf(timestamp) * DateUtils.SECOND_IN_MILLIS);
                            // Event types are 1 for assignment, 2 for task and 3 for test. One
                            // course under one timestamp can therefore yield up to three events
                            // with the same time and title.
                            if (course.has("assignment")) {
                                JSONArray assignments = course.getJSONArray("assignment");
                                if (assignments.length() > 0) {
                                    // Only the first element of each array becomes an event; later
                                    // elements are ignored.
                                    JSONObject assignment = assignments.getJSONObject(0);
                                    CalendarTask task = new CalendarTask(courseId, title,
                                            Long.valueOf(timestamp) * DateUtils.SECOND_IN_MILLIS,
                                            periodTitle);
                                    task.assignmentTitle = JsonUtil.getString(assignment, "naziv");
                                    task.assignmentId = JsonUtil.getInt(assignment, "IDIstorijaAssigment");
                                    task.type = 1;
                                    events.add(task);
                                }
                            }
                            if (course.has("task")) {
                                JSONArray tasks = course.getJSONArray("task");
                                if (tasks.length() > 0) {
                                    JSONObject taskJson = tasks.getJSONObject(0);
                                    CalendarTask task = new CalendarTask(courseId, title,
                                            Long.valueOf(timestamp) * DateUtils.SECOND_IN_MILLIS,
                                            periodTitle);
                                    task.taskTitle = JsonUtil.getString(taskJson, "naziv");
                                    task.taskId = JsonUtil.getInt(taskJson, "IDIstorijaTask");
                                    task.type = 2;
                                    events.add(task);
                                }
                            }
                            if (course.has("test")) {
                                JSONArray tests = course.getJSONArray("test");
                                if (tests.length() > 0) {
                                    JSONObject testJson = tests.getJSONObject(0);
                                    CalendarTask task = new CalendarTask(courseId, title,
                                            Long.valueOf(timestamp) * DateUtils.SECOND_IN_MILLIS,
                                            periodTitle);
                                    task.testTitle = JsonUtil.getString(testJson, "naziv");
                                    task.testId = JsonUtil.getInt(testJson, "IDIstorijaTest");
                                    task.type = 3;
                                    events.add(task);
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG, "doInBackground: ", e);
            }
        }
        return events;
    }
}
