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

import k.c0;

/**
 * Returns an ArrayList<Course2> and never null. After an IO or parse error it holds the modules
 * finished before the error, which may be none.
 */
public final class VideoCourseInfoLoader extends ApiLoader {
    public final Course course;

    public VideoCourseInfoLoader(Context context, Course course) {
        super(context);

        this.course = course;
    }

    @Override
    public Object loadInBackground() {

        ArrayList<Course2> courseModuleList = new ArrayList<>();

        try {
            c0 body = fetchRaw("https://www.courses.example/dl/service/RPCHandler.php" +
                    "?data[method]=JsonPregledKursa.getCoursInfo" +
                    "&data[licence][]=" +
                    "&data[licence][]=" + getWebPreferencesKey() +
                    "&data[id][]=1" +
                    "&data[params][]=" + course.paramValue
            ).h;

            String responseBody = null;

            // With no body or no "result" array, the list comes back empty.
            if (body != null) {
                responseBody = body.string();
            }

            if (responseBody != null) {

                b.d.c.n mainJson = new b.d.c.s().b(responseBody);

                b.d.c.k_2 jsonResult = mainJson.j().w("result");
                if (jsonResult != null) {
                    int countOfModules = jsonResult.size();
                    for (int i = 0; i < countOfModules; i++) {
                        b.d.c.n jElement = jsonResult.p(i);
                        b.d.c.q jsonModule = jElement.j();
                        Course2 courseModule = new Course2();

                        b.d.c.n jElementModuleId = jsonModule.u("ID");
                        courseModule.id = jElementModuleId.i();

                        b.d.c.n jElementName = jsonModule.u("Naziv");
                        courseModule.name = jElementName.o();

                        b.d.c.n jElementDescription = jsonModule.u("Opis");
                        courseModule.description = jElementDescription.o();

                        b.d.c.n jElementHasRepo = jsonModule.u("hasRepo");
                        courseModule.hasRepo = jElementHasRepo.f();

                        // Units are read only in normal mode. In exam or project mode every
                        // module's units list stays empty.
                        if (!course.examMode && !course.projectMode) {
                            b.d.c.k_2 jsonUnitList = jsonModule.w("jediniceModula");
                            if (jsonUnitList != null) {
                                int countOfUnits = jsonUnitList.size();
                                for (int j = 0; j < countOfUnits; j++) {
                                    b.d.c.n jElementUnit = jsonUnitList.p(j);
                                    b.d.c.q jsonUnit = jElementUnit.j();

                                    Section section = new Section();

                                    b.d.c.n jElementId = jsonUnit.u("jedinicaID");
                                    section.id = jElementId.i();

                                    b.d.c.n jElementUnitName = jsonUnit.u("jedinicaNaziv");
                                    section.name = jElementUnitName.o();

                                    b.d.c.n jElementUnitClosingCount = jsonUnit.u("jedinicaBrojOtvaranja");
                                    section.openCount = jElementUnitClosingCount.i();

                                    courseModule.units.add(section);
                                }
                            }
                        }

                        b.d.c.k_2 jsonTestList = jsonModule.w("test");
                        if (jsonTestList != null) {
                            int countOfTests = jsonTestList.size();
                            for (int j = 0; j < countOfTests; j++) {
                                b.d.c.n jTestElement = jsonTestList.p(j);
                                b.d.c.q jsonTest = jTestElement.j();
                                Test test = new Test();

                                // The two modes read different keys. Exam mode sets id,
                                // finishedTime, opened and finishedFlag. Normal mode sets score
                                // instead of those, and any field not read keeps its Test default.
                                if (course.examMode) {
                                    b.d.c.n jElement1 = jsonTest.u("id");
                                    test.id = jElement1.i();
                                    b.d.c.n jElement2 = jsonTest.u("vrstaTesta");
                                    test.kind = jElement2.i();
                                    b.d.c.n jElement3 = jsonTest.u("naziv");
                                    test.name = jElement3.o();
                                    b.d.c.n jElement4 = jsonTest.u("IDIstorijaTestoviModul");
                                    test.moduleId = jElement4.i();
                                    b.d.c.n jElement5 = jsonTest.u("link");
                                    test.link = jElement5.o();
                                    b.d.c.n jElement6 = jsonTest.u("IDIKST");
                                    test.finishedTime = jElement6.i();
                                    b.d.c.n jElement7 = jsonTest.u("otvaran");
                                    test.opened = jElement7.i();
                                    b.d.c.n jElement8 = jsonTest.u("zavrsen");
                                    test.finishedFlag = jElement8.i();
                                } else {
                                    b.d.c.n jElement9 = jsonTest.u("naziv");
                                    test.name = jElement9.o();
                                    b.d.c.n jElement10 = jsonTest.u("IDIstorijaTestoviModul");
                                    test.moduleId = jElement10.i();
                                    b.d.c.n jElement11 = jsonTest.u("link");
                                    test.link = jElement11.o();
                                    b.d.c.n jElement12 = jsonTest.u("vrstaTesta");
                                    test.kind = jElement12.i();
                                    b.d.c.n jElement13 = jsonTest.u("osvojeno");
                                    test.score = jElement13.i();
                                }

                                // Every parsed test starts as not started, whatever the server
                                // says.
                                test.started = false;
                                courseModule.tests.add(test);
                            }
                        }

                        b.d.c.k_2 jsonAssignments = jsonModule.w("assignment");

                        // A missing "assignment" array is treated as empty, and so is a missing
                        // "task" array below.
                        if (jsonAssignments == null) {
                            jsonAssignments = new b.d.c.k_2();
                        }

                        int countOfAssignments = jsonAssignments.size();
                        for (int j = 0; j < countOfAssignments; j++) {
                            b.d.c.n jAssignmentElement = jsonAssignments.p(j);

                            b.d.c.q jsonAssignment = jAssignmentElement.j();

                            Assignment assignment = new Assignment();

                            b.d.c.n jElementId = jsonAssignment.u("IDIstorijaAssignment");
                            assignment.id = jElementId.i();

                            b.d.c.n jElementAssignmentName = jsonAssignment.u("naziv");
                            assignment.name = jElementAssignmentName.o();

                            b.d.c.n jElementState = jsonAssignment.u("status");
                            assignment.status = jElementState.i();

                            // the acceptance flag is read but not stored
                            b.d.c.n jElementIsAccepted = jsonAssignment.u("jePrihvacen");
                            jElementIsAccepted.f();

                            // Only assignments with status 0 are listed. Tasks are filtered the
                            // same way at their status check.
                            if (assignment.status == 0) {
                                courseModule.assignments.add(assignment);
                            }
                        }

                        b.d.c.k_2 jsonTasks = jsonModule.w("task");
                        if (jsonTasks == null) {
                            jsonTasks = new b.d.c.k_2();
                        }

                        int countOfTasks = jsonTasks.size();
                        for (int j = 0; j < countOfTasks; j++) {
                            b.d.c.n jTaskElement = jsonTasks.p(j);

                            b.d.c.q jsonTask = jTaskElement.j();

                            Attachment2 material = new Attachment2();

                            b.d.c.n jElement2 = jsonTask.u("IDIStorijaTask");
                            material.id = jElement2.i();

                            b.d.c.n jElement3 = jsonTask.u("naziv");
                            material.name = jElement3.o();

                            b.d.c.n jElement4 = jsonTask.u("status");
                            int status = jElement4.i();

                            if (status == 0) {
                                courseModule.tasks.add(material);
                            }
                        }

                        // A module is added only after all of its parts parse. An exception
                        // partway through drops that module and every later one.
                        courseModuleList.add(courseModule);
                    }
                }
            }
        } catch (IOException | b.d.c.w e) {
            Log.e("VideoCourseInfoLoader", "doInBackground: ", e);
        }

        return courseModuleList;
    }
}
