package app.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.util.SparseArray;
import android.widget.FrameLayout;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListAdapter;

import android.app.AlertDialog;

import app.calendar2.CalendarData;
import app.calendar2.CalendarDataByMonth;
import app.calendar2.CalendarDataDialog;
import app.calendar2.CalendarDataFragment;
import app.calendar2.CalendarDuty;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import android.view.View;
import android.widget.CheckBox;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import app.schedule.ScheduleCourse;
import app.schedule.ScheduleCoursesFragment;
import app.schedule.ScheduleCoursesLoader;

import app.api.ApiEnvelope;
import app.exam.model.response.ExamResponse;
import app.exam.model.response.ExamsAndPoints;

import java.lang.reflect.Type;

import org.robolectric.fakes.RoboMenuItem;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiResult;
import app.api.ResultEnvelope;
import app.exam.model.response.ExamsWithRecognized;
import app.exam.model2.AcceptedExam;
import app.exam.model2.ExamRecord;
import app.grades.model.GradesAdapter;
import app.grades.model.GradesInfoCollectionWrapper;
import app.grades.model.GradesResultCallback;
import app.grades.model.GradesViewModel;
import app.timetable.Lesson;
import app.timetable.TimetableFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selmetec.itacademy.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import retrofit2.Response;

/** The calendar, timetable, exams and grades screens, fed with server answers as the app's loaders and callbacks get them. */
@RunWith(RobolectricTestRunner.class)
public class CalendarExamsGradesTest {
  private final Application app = RuntimeEnvironment.getApplication();

  private static FragmentActivity host() {
    ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
    FragmentActivity activity = controller.get();
    activity.setTheme(R.style.AppTheme);
    controller.setup();
    FrameLayout container = new FrameLayout(activity);
    container.setId(R.id.fragment_container);
    activity.setContentView(container);
    return activity;
  }

  private static Bundle parcelled(Bundle bundle) {
    Parcel parcel = Parcel.obtain();
    bundle.writeToParcel(parcel, 0);
    parcel.setDataPosition(0);
    Bundle copy = parcel.readBundle(CalendarExamsGradesTest.class.getClassLoader());
    parcel.recycle();
    return copy;
  }

  @Test
  public void passedExamsTabListsTheServersExamsAndTheAcceptedOnes() {
    ExamsWithRecognized response = new Gson().fromJson("{\"Ispiti\":{\"ExamInfo\":[{\"ExamName\":\"Algebra\",\"ExamMark\":9,"
        + "\"NumberTakingTheExam\":2,\"NumberOfFailedExams\":1}]},\"PriznatiIspiti\":{\"OtherSchoolExams\":[{\"NazivSkole\":\"Old school\","
        + "\"SchoolExams\":{\"OtherSchoolExam\":[{\"Naziv\":\"Physics\",\"Ocena\":\"8\"}]}}]}}", ExamsWithRecognized.class);
    FragmentActivity activity = host();
    ExamsPagerAdapter adapter = new ExamsPagerAdapter(activity.getSupportFragmentManager(), new String[] {"Passed", "Accepted"});
    adapter.response = response;

    PassedExamsFragment passed = (PassedExamsFragment) adapter.getItem(0);
    AcceptedExamsFragment accepted = (AcceptedExamsFragment) adapter.getItem(1);
    // Both lists reach the tabs through their arguments, which must survive the fragments' re-creation.
    List<AcceptedExam> acceptedExams = parcelled(accepted.getArguments()).getParcelableArrayList("arg_accepted_exams");
    assertEquals("Physics", acceptedExams.get(0).name);
    assertEquals("8", acceptedExams.get(0).mark);
    passed.setArguments(parcelled(passed.getArguments()));

    activity.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, passed).commitNow();
    RecyclerView list = passed.getView().findViewById(R.id.recycler_view);
    list.measure(0, 0);
    list.layout(0, 0, 480, 800);
    TextView name = list.getChildAt(0).findViewById(R.id.item_passed_exam_name);
    TextView mark = list.getChildAt(0).findViewById(R.id.item_passed_exam_mark);
    assertEquals("Algebra", name.getText().toString());
    assertTrue(mark.getText().toString().contains("9"));
    List<ExamRecord> exams = passed.getArguments().getParcelableArrayList("arg_exams");
    assertEquals(1, exams.get(0).numberOfFailedExams);
  }

  @Test
  public void gradesReachTheListOrNullOnFailure() {
    GradesViewModel viewModel = new GradesViewModel(app);
    ApiResult<GradesInfoCollectionWrapper> result = new Gson().fromJson("{\"result\":{\"ObjectInfoCollection\":{\"ObjectInfos\":"
        + "{\"ObjectInfo\":[{\"ObjectName\":\"Mathematics\"}]}}}}",
        new TypeToken<ApiResult<GradesInfoCollectionWrapper>>() { }.getType());
    new GradesResultCallback(viewModel).onResponse(null, Response.success(result));
    shadowOf(Looper.getMainLooper()).idle();

    GradesAdapter adapter = new GradesAdapter();
    adapter.grades.addAll(viewModel.grades.getValue().getGradesInfoCollection().getGrades());
    TextView subject = adapter.getGroupView(0, false, null, new FrameLayout(app)).findViewById(R.id.subjectTextView);
    assertEquals("Mathematics", subject.getText().toString());

    new GradesResultCallback(viewModel).onFailure(null, new IOException("down"));
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(viewModel.grades.getValue());
  }

  @Test
  public void timetableGroupsTheMonthsLessonsByDay() {
    shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    FragmentActivity activity = host();
    TimetableFragment fragment = TimetableFragment.newInstance(2024, 2, 5, true);
    activity.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitNow();

    ResultEnvelope envelope = new Gson().fromJson("{\"result\":{\"Appointments\":{\"AppointmentData\":["
        + "{\"StartDateTime\":\"2024-03-05T08:00:00\",\"EndDateTime\":\"2024-03-05T09:30:00\",\"Subject\":\"Chemistry\",\"Room\":\"12\"},"
        + "{\"StartDateTime\":\"2024-03-05T10:00:00\",\"Subject\":\"Biology\"},"
        + "{\"StartDateTime\":\"2024-04-05T10:00:00\",\"Subject\":\"Next month\"},"
        + "{\"StartDateTime\":\"not a date\",\"Subject\":\"Broken\"}]}}}", ResultEnvelope.class);
    fragment.onLoadFinished(null, Response.success(envelope));

    SparseArray<List<Lesson>> byDay = fragment.eventsByDay;
    assertEquals(31, byDay.size());
    assertEquals(2, byDay.get(5).size());
    assertEquals("Chemistry", byDay.get(5).get(0).subject);
    assertEquals(90 * 60 * 1000L, byDay.get(5).get(0).getEndMillis() - byDay.get(5).get(0).getStartMillis());
    assertEquals(0, byDay.get(6).size());
    assertEquals("March 2024", fragment.monthYearText.getText().toString());
  }
  @Test
  public void registrationListsOpenExamsSubmitsTheTickedOnesAndShowsServerErrors() {
    FragmentActivity activity = host();
    ExamRegistrationFragment fragment = new ExamRegistrationFragment();
    activity.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitNow();
    ExamRegistrationFragment.ExamsLoaderCallbacks callbacks = fragment.new ExamsLoaderCallbacks();
    Type type = new TypeToken<ApiEnvelope<ExamResponse>>() { }.getType();

    callbacks.onLoadFinished(new ExamRegistrationsLoader(activity), Response.success(new Gson().fromJson(
        "{\"result\":{\"greska\":false,\"response\":{\"Result\":{\"HasErrors\":0},\"Exams\":{\"ExamDetails\":["
        + "{\"Uid\":\"u1\",\"Name\":\"Algebra\",\"IsRegistered\":true},{\"Uid\":\"u2\",\"Name\":\"Physics\","
        + "\"PaymentAmount\":12.5}]}}}}", type)));
    RecyclerView list = fragment.recyclerView;
    list.measure(0, 0);
    list.layout(0, 0, 480, 800);
    View physics = list.getChildAt(1);
    assertEquals("Physics", ((TextView) physics.findViewById(R.id.item_registration_exam_name)).getText().toString());
    assertEquals(app.getString(R.string.exams_exam_registration_status_not_applied),
        ((TextView) physics.findViewById(R.id.item_registration_exam_applied)).getText().toString());
    ((CheckBox) physics.findViewById(R.id.item_registration_exam_checkbox)).setChecked(true);

    fragment.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_register_exams));
    ExamRegistrationTask submit = (ExamRegistrationTask) (Object) LoaderManager.getInstance(fragment).getLoader(1);
    // A registered exam's box is checked (and locked) too, so its uid goes along with the new choice.
    assertEquals("[\"u1\",\"u2\"]", submit.examId);

    callbacks.onLoadFinished(new ExamRegistrationsLoader(activity), Response.success(new Gson().fromJson(
        "{\"result\":{\"greska\":false,\"response\":{\"Result\":{\"HasErrors\":1,\"Messages\":{\"string\":"
        + "[\"Unpaid fees\",\"Deadline passed\"]}}}}}", type)));
    assertEquals(View.VISIBLE, fragment.errorView.getVisibility());
    assertEquals("Unpaid fees\nDeadline passed", fragment.errorView.getText().toString());
  }
  @Test
  public void calendarMonthColoursDaysByDutyTypeAndOpensTheDaysDuties() {
    FragmentActivity activity = host();
    long march5 = new GregorianCalendar(2024, Calendar.MARCH, 5, 12, 0).getTimeInMillis() / 1000;
    ArrayList<CalendarData> days = new ArrayList<>();
    days.add(new CalendarData(march5, new ArrayList<>(Arrays.asList(new CalendarDuty("Quiz", "Test", "Mathematics")))));
    days.add(new CalendarData(march5 + 86400, new ArrayList<>(Arrays.asList(
        new CalendarDuty("Essay", "Task", "History"), new CalendarDuty("Lecture", "LiveClass", "History")))));
    Bundle args = new Bundle();
    args.putParcelable("extra_data_by_month", new CalendarDataByMonth(Calendar.MARCH, 2024, days));
    CalendarDataFragment fragment = new CalendarDataFragment();
    fragment.setArguments(parcelled(args));
    activity.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitNow();

    RecyclerView grid = fragment.getView().findViewById(R.id.recyclerView);
    grid.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
    grid.layout(0, 0, 700, 600);
    TextView fifth = null;
    TextView sixth = null;
    for (int i = 0; i < grid.getChildCount(); i++) {
      TextView day = grid.getChildAt(i).findViewById(R.id.calendarDayTextView);
      if ("5".contentEquals(day.getText())) fifth = day;
      if ("6".contentEquals(day.getText())) sixth = day;
    }
    assertEquals(Color.parseColor("#e31b23"), ((ColorDrawable) fifth.getBackground()).getColor());
    assertEquals(Color.parseColor("#333333"), ((ColorDrawable) sixth.getBackground()).getColor());

    ((View) fifth.getParent()).performClick();
    activity.getSupportFragmentManager().executePendingTransactions();
    CalendarDataDialog dialog = (CalendarDataDialog) activity.getSupportFragmentManager().findFragmentByTag("CalendarItemDialogFragment");
    ListAdapter duties = ((AlertDialog) dialog.getDialog()).getListView().getAdapter();
    View row = duties.getView(0, null, new FrameLayout(activity));
    assertEquals("Test: Quiz", ((TextView) row.findViewById(R.id.typeDutyNameTextView)).getText().toString());
    assertEquals("Mathematics", ((TextView) row.findViewById(R.id.courseNameTextView)).getText().toString());
  }
  @Test
  public void scheduleTabAsksForItsTypeAndListsTheCourses() {
    FragmentActivity activity = host();
    Bundle args = new Bundle();
    args.putInt("extra_parameter", 4);
    ScheduleCoursesFragment fragment = new ScheduleCoursesFragment();
    fragment.setArguments(args);
    activity.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitNow();
    shadowOf(Looper.getMainLooper()).idle();
    ScheduleCoursesLoader loader = (ScheduleCoursesLoader) (Object) LoaderManager.getInstance(fragment).getLoader(0);
    assertEquals(4, loader.scheduleType);

    ApiResult<ArrayList<ScheduleCourse>> result = new Gson().fromJson("{\"result\":[{\"Kurs\":\"Databases\",\"Tip\":1,"
        + "\"DatumPocetka\":\"2024-02-01\",\"DatumZavrsetka\":\"2024-06-30\"},{\"Kurs\":\"Robotics\",\"Tip\":1,\"TipDodele\":4,"
        + "\"DatumPocetka\":\"2024-03-01\",\"DatumZavrsetka\":\"2024-04-30\"}]}",
        new TypeToken<ApiResult<ArrayList<ScheduleCourse>>>() { }.getType());
    fragment.new ScheduleCoursesLoaderCallbacks().onLoadFinished((Loader) loader, Response.success(result));
    RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
    list.measure(0, 0);
    list.layout(0, 0, 480, 800);
    assertEquals("Databases (" + app.getString(R.string.schedule_required) + ")",
        ((TextView) list.getChildAt(0).findViewById(R.id.nameTextView)).getText().toString());
    assertEquals("01.02.2024 - 30.06.2024", ((TextView) list.getChildAt(0).findViewById(R.id.dateTextView)).getText().toString());
    assertEquals("Robotics (" + app.getString(R.string.schedule_bonus) + ")",
        ((TextView) list.getChildAt(1).findViewById(R.id.nameTextView)).getText().toString());
  }
  @Test
  public void examPointsShowEachExamsPointsAndTheCoursePartsOpened() {
    FragmentActivity activity = host();
    ExamPointsFragment2 fragment = new ExamPointsFragment2();
    activity.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitNow();
    fragment.new PointsLoaderCallbacks().onLoadFinished(new ExamPointsLoader(activity), Response.success(new Gson().fromJson(
        "{\"result\":{\"greska\":false,\"response\":{\"Ispiti\":{\"RegistrovaniIspiti\":{\"StudentRegisteredExam\":"
        + "[{\"Name\":\"Algebra\",\"NumberOfPoints\":42.5}]}},\"Poeni\":{\"ExamBasicInfo\":[{\"Name\":\"Physics\","
        + "\"ExamParts\":{\"ExamPartInfo\":[{\"Name\":\"Written\",\"Points\":30}]}}]}}}}",
        new TypeToken<ApiEnvelope<ExamsAndPoints>>() { }.getType())));

    ExamPointsFragment scores = (ExamPointsFragment) fragment.pagerAdapter.getItem(0);
    TwoPartsFragment parts = (TwoPartsFragment) fragment.pagerAdapter.getItem(1);
    scores.setArguments(parcelled(scores.getArguments()));
    parts.setArguments(parcelled(parts.getArguments()));
    activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, scores).commitNow();
    RecyclerView list = scores.getView().findViewById(R.id.recycler_view);
    list.measure(0, 0);
    list.layout(0, 0, 480, 800);
    assertEquals("Algebra", ((TextView) list.getChildAt(0).findViewById(R.id.item_exam_point_name)).getText().toString());
    assertEquals("42.5", ((TextView) list.getChildAt(0).findViewById(R.id.item_exam_point_points)).getText().toString());

    activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, parts).commitNow();
    assertTrue(parts.listView.isGroupExpanded(TwoPartsFragment.INITIAL_GROUP));
    View part = parts.adapter.getChildView(0, 0, true, null, parts.listView);
    assertEquals("Written", ((TextView) part.findViewById(R.id.item_exam_part_name)).getText().toString());
    assertEquals(String.format(app.getString(R.string.exams_item_exam_part_points), 30),
        ((TextView) part.findViewById(R.id.item_exam_part_points)).getText().toString());
  }
}
