package app.dradetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.widget.FrameLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The learning diary: the server's duties, the course handed to the chart screen, and its chart pages. */
@RunWith(RobolectricTestRunner.class)
public class LearningDiaryTest {
  private final DradeTraPosLoader loader = new DradeTraPosLoader(RuntimeEnvironment.getApplication());

  private DradeTraCourse course() throws Exception {
    DradeTraCourse course = new DradeTraCourse(7);
    course.setName("Java");
    course.setStartTime(1_000_000L);
    course.setEndTime(1_000_000L + 5 * 86_400L);
    course.getDuties().addAll(loader.parseDuties(new JSONArray("[{\"ID\":1,\"naziv\":\"Loops\",\"MaxKredita\":1,"
        + "\"PreporucenDatum\":1086400,\"PlaniranDatum\":1172800,\"DatumRada\":0},{\"ID\":2,\"naziv\":\"Classes\","
        + "\"MaxKredita\":3,\"PreporucenDatum\":1000000,\"PlaniranDatum\":0,\"DatumRada\":1050000}]"), "Task"));
    return course;
  }

  @Test
  public void theServersDutiesReachTheChartScreenThroughTheIntent() throws Exception {
    Intent intent = new Intent().putExtra("extra_learning_diary_course", course());
    // The extra goes through a parcel, as it does between the two screens.
    android.os.Parcel parcel = android.os.Parcel.obtain();
    intent.writeToParcel(parcel, 0);
    parcel.setDataPosition(0);
    DradeTraCourse received = Intent.CREATOR.createFromParcel(parcel).getParcelableExtra("extra_learning_diary_course");
    assertEquals(7, received.getCourseId());
    assertEquals("Java", received.getName());
    assertEquals(2, received.getDuties().size());
    DradeTraDuty loops = received.getDuties().get(0);
    assertEquals(new DradeTraDuty(1, "Loops", "Task", 1086400L, 1172800L, 0L, 1.0), loops);
    assertEquals("TASK - Loops", loops.getDisplayTitle());
  }

  @Test
  public void theDatesChartAddsUpTheCreditsDueInDateOrderAndEachPointShowsItsDuty() throws Exception {
    DiaryPagerAdapter adapter = new DiaryPagerAdapter(course());
    LineChart chart = (LineChart) adapter.instantiateItem(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
    List<Entry> recommended = chart.getData().getDataSetByIndex(0).getEntries();
    // "Classes" (3 of 4 credits) is recommended first, then "Loops".
    assertEquals(1000000f, recommended.get(0).getX(), 0f);
    assertEquals(75f, recommended.get(0).getY(), 0.01f);
    assertEquals(100f, recommended.get(1).getY(), 0.01f);
    assertSame(adapter.course.getDuties().get(0), recommended.get(1).getData());
    LineDataSet finished = chart.getData().getDataSetByIndex(2);
    assertEquals(1, finished.getEntries().size());
    assertEquals("Finished", finished.getLabel());
  }

  @Test
  public void theTimeLineShowsTheCourseDatesBetweenItsEnds() throws Exception {
    DiaryPagerAdapter adapter = new DiaryPagerAdapter(course());
    LineChart chart = (LineChart) adapter.instantiateItem(new FrameLayout(RuntimeEnvironment.getApplication()), 1);
    String day2 = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date((1_000_000L + 2 * 86_400L) * 1000));
    assertEquals(day2, chart.getXAxis().getFormattedLabel(2f));
    assertEquals("", chart.getXAxis().getFormattedLabel(0f));
    assertEquals("", chart.getXAxis().getFormattedLabel(5f));
  }
}
