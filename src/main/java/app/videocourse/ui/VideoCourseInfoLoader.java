/*
 * Fetches one course's module structure in the background and turns the JSON "result" array into a
 * list of Course2 modules, each filled with lessons, exams, announcements and materials. The
 * course's test and courseTest flags choose what is read: lessons only when both are false, and
 * the larger test field set when test is true. A caught I/O, parse, missing-key or JSON-null error
 * is logged, and the modules completed so far are returned. The returned list may therefore be
 * partial or empty, but a normal return is never null.
 */
package app.videocourse.ui;

import android.content.Context;
import android.util.Log;

import app.api.ApiLoader;
import app.model.Assignment;
import app.model.Attachment2;
import app.model.Course;
import app.model.Course2;
import app.model.Section;
import app.model.Test;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

public final class VideoCourseInfoLoader extends ApiLoader {
    /**
     * Supplies courseId for the request and the test and courseTest flags that choose the parse
     * branches.
     */
    public final Course course;

    public VideoCourseInfoLoader(Context context, Course course) {
        super(context);

        this.course = course;
    }

    @Override
    public Object loadInBackground() {

        // Starts empty and is returned even after a caught failure, so callers receive an empty
        // list rather than null.
        ArrayList<Course2> courseModuleList = new ArrayList<>();

        try {
            // The query carries the RPC method name, two licence entries (the second being the web
            // preferences key), id 1, and the course id as the single parameter.
            ResponseBody body = fetchRaw("https://www.courses.example/dl/service/RPCHandler.php" +
                    "?data[method]=JsonPregledKursa.getCoursInfo" +
                    "&data[licence][]=" +
                    "&data[licence][]=" + getWebPreferencesKey() +
                    "&data[id][]=1" +
                    "&data[params][]=" + course.courseId
            ).body();

            String responseBody = null;

            // A missing body leaves responseBody null, which skips parsing and returns the empty
            // list.
            if (body != null) {
                responseBody = body.string();
            }

            if (responseBody != null) {

                // Malformed text throws a JsonParseException here, which the catch below handles.
                com.google.gson.JsonElement mainJson = new com.google.gson.JsonParser().parse(responseBody);

                // getAsJsonArray yields null when "result" is absent, and that case returns the
                // empty list.
                com.google.gson.JsonArray jsonResult = mainJson.getAsJsonObject().getAsJsonArray("result");
                if (jsonResult != null) {
                    int countOfModules = jsonResult.size();
                    for (int i = 0; i < countOfModules; i++) {
                        com.google.gson.JsonElement jElement = jsonResult.get(i);
                        com.google.gson.JsonObject jsonModule = jElement.getAsJsonObject();
                        Course2 courseModule = new Course2();

                        com.google.gson.JsonElement jElementModuleId = jsonModule.get("ID");
                        // get returns null for a missing key, and the resulting
                        // NullPointerException ends parsing of this and every later module, not
                        // just this field.
                        courseModule.id = jElementModuleId.getAsInt();

                        com.google.gson.JsonElement jElementName = jsonModule.get("Naziv");
                        courseModule.name = jElementName.getAsString();

                        com.google.gson.JsonElement jElementDescription = jsonModule.get("Opis");
                        courseModule.description = jElementDescription.getAsString();

                        com.google.gson.JsonElement jElementHasRepo = jsonModule.get("hasRepo");
                        courseModule.hasRepo = jElementHasRepo.getAsBoolean();

                        // Lessons are read only for plain courses; modules of a test course or a
                        // course test get no lessons.
                        if (!course.test && !course.courseTest) {
                            com.google.gson.JsonArray jsonUnitList = jsonModule.getAsJsonArray("jediniceModula");
                            if (jsonUnitList != null) {
                                int countOfUnits = jsonUnitList.size();
                                for (int j = 0; j < countOfUnits; j++) {
                                    com.google.gson.JsonElement jElementUnit = jsonUnitList.get(j);
                                    com.google.gson.JsonObject jsonUnit = jElementUnit.getAsJsonObject();

                                    Section section = new Section();

                                    com.google.gson.JsonElement jElementId = jsonUnit.get("jedinicaID");
                                    section.id = jElementId.getAsInt();

                                    com.google.gson.JsonElement jElementUnitName = jsonUnit.get("jedinicaNaziv");
                                    section.name = jElementUnitName.getAsString();

                                    com.google.gson.JsonElement jElementUnitClosingCount = jsonUnit.get("jedinicaBrojOtvaranja");
                                    // The value under "jedinicaBrojOtvaranja" is stored as
                                    // openCount.
                                    section.openCount = jElementUnitClosingCount.getAsInt();

                                    courseModule.lessons.add(section);
                                }
                            }
                        }

                        com.google.gson.JsonArray jsonTestList = jsonModule.getAsJsonArray("test");
                        if (jsonTestList != null) {
                            int countOfTests = jsonTestList.size();
                            for (int j = 0; j < countOfTests; j++) {
                                com.google.gson.JsonElement jTestElement = jsonTestList.get(j);
                                com.google.gson.JsonObject jsonTest = jTestElement.getAsJsonObject();
                                Test test = new Test();

                                // A test course reads eight fields, including id, finishedTime
                                // from "IDIKST", opened and finishedFlag. Other courses read five
                                // fields, including score from "osvojeno", and never read id.
                                if (course.test) {
                                    com.google.gson.JsonElement jElement1 = jsonTest.get("id");
                                    test.id = jElement1.getAsInt();
                                    com.google.gson.JsonElement jElement2 = jsonTest.get("vrstaTesta");
                                    test.kind = jElement2.getAsInt();
                                    com.google.gson.JsonElement jElement3 = jsonTest.get("naziv");
                                    test.name = jElement3.getAsString();
                                    com.google.gson.JsonElement jElement4 = jsonTest.get("IDIstorijaTestoviModul");
                                    test.moduleId = jElement4.getAsInt();
                                    com.google.gson.JsonElement jElement5 = jsonTest.get("link");
                                    test.link = jElement5.getAsString();
                                    com.google.gson.JsonElement jElement6 = jsonTest.get("IDIKST");
                                    test.finishedTime = jElement6.getAsInt();
                                    com.google.gson.JsonElement jElement7 = jsonTest.get("otvaran");
                                    test.opened = jElement7.getAsInt();
                                    com.google.gson.JsonElement jElement8 = jsonTest.get("zavrsen");
                                    test.finishedFlag = jElement8.getAsInt();
                                } else {
                                    com.google.gson.JsonElement jElement9 = jsonTest.get("naziv");
                                    test.name = jElement9.getAsString();
                                    com.google.gson.JsonElement jElement10 = jsonTest.get("IDIstorijaTestoviModul");
                                    test.moduleId = jElement10.getAsInt();
                                    com.google.gson.JsonElement jElement11 = jsonTest.get("link");
                                    test.link = jElement11.getAsString();
                                    com.google.gson.JsonElement jElement12 = jsonTest.get("vrstaTesta");
                                    test.kind = jElement12.getAsInt();
                                    com.google.gson.JsonElement jElement13 = jsonTest.get("osvojeno");
                                    test.score = jElement13.getAsInt();
                                }

                                // Every parsed test starts as not started, whichever branch filled
                                // it.
                                test.started = false;
                                courseModule.exams.add(test);
                            }
                        }

                        com.google.gson.JsonArray jsonAssignments = jsonModule.getAsJsonArray("assignment");

                        // A missing array is replaced by an empty one, so the loop below runs zero
                        // times instead of failing.
                        if (jsonAssignments == null) {
                            jsonAssignments = new com.google.gson.JsonArray();
                        }

                        int countOfAssignments = jsonAssignments.size();
                        for (int j = 0; j < countOfAssignments; j++) {
                            com.google.gson.JsonElement jAssignmentElement = jsonAssignments.get(j);

                            com.google.gson.JsonObject jsonAssignment = jAssignmentElement.getAsJsonObject();

                            Assignment assignment = new Assignment();

                            com.google.gson.JsonElement jElementId = jsonAssignment.get("IDIstorijaAssignment");
                            assignment.id = jElementId.getAsInt();

                            com.google.gson.JsonElement jElementAssignmentName = jsonAssignment.get("naziv");
                            assignment.name = jElementAssignmentName.getAsString();

                            com.google.gson.JsonElement jElementState = jsonAssignment.get("status");
                            assignment.status = jElementState.getAsInt();

                            // the acceptance flag is read but not stored
                            com.google.gson.JsonElement jElementIsAccepted = jsonAssignment.get("jePrihvacen");
                            // Because the value is still read, a missing "jePrihvacen" key throws
                            // and ends the whole parse.
                            jElementIsAccepted.getAsBoolean();

                            // Only assignments with status 0 are kept, and they go into
                            // announcements; every other status is parsed and then dropped.
                            if (assignment.status == 0) {
                                courseModule.announcements.add(assignment);
                            }
                        }

                        com.google.gson.JsonArray jsonTasks = jsonModule.getAsJsonArray("task");
                        if (jsonTasks == null) {
                            jsonTasks = new com.google.gson.JsonArray();
                        }

                        int countOfTasks = jsonTasks.size();
                        for (int j = 0; j < countOfTasks; j++) {
                            com.google.gson.JsonElement jTaskElement = jsonTasks.get(j);

                            com.google.gson.JsonObject jsonTask = jTaskElement.getAsJsonObject();

                            Attachment2 material = new Attachment2();

                            // Each task is fully parsed before its status is checked, so a bad
                            // field fails even for tasks that would be skipped.
                            com.google.gson.JsonElement jElement2 = jsonTask.get("IDIStorijaTask");
                            material.id = jElement2.getAsInt();

                            com.google.gson.JsonElement jElement3 = jsonTask.get("naziv");
                            material.name = jElement3.getAsString();

                            com.google.gson.JsonElement jElement4 = jsonTask.get("status");
                            int status = jElement4.getAsInt();

                            // Only tasks with status 0 become materials.
                            if (status == 0) {
                                courseModule.materials.add(material);
                            }
                        }

                        // A module is added only after all its arrays parse, so an error midway
                        // drops that module while keeping the earlier ones.
                        courseModuleList.add(courseModule);
                    }
                }
            }
        } catch (IOException | com.google.gson.JsonParseException | NullPointerException | UnsupportedOperationException e) {
            // NullPointerException covers missing keys, and UnsupportedOperationException covers
            // JSON null values passed to getAsInt or getAsString.
            Log.e("VideoCourseInfoLoader", "doInBackground: ", e);
        }

        // Returned as Object to match the ApiLoader signature; callers cast it back to a list of
        // Course2.
        return courseModuleList;
    }
}
