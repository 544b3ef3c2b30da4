/*
 * Checks that a fill-in question parsed by the test-saving task from a graded answer is flagged
 * hidden and wrong at its one blank, and that the text item view then renders the given and the
 * correct answer side by side, each in its own color.
 */
package app.test.gap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import app.elearning.task.SaveTestTask;
import app.model.FillInQuestion;

import com.selmetec.itacademy.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** How a graded written blank of a knowledge test shows. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeTestAnswersTest {
  private final Context context = RuntimeEnvironment.getApplication();

  /**
   * The anonymous subclass only supplies a context, so the task can run outside any screen.
   */
  private final SaveTestTask save = new SaveTestTask() {
    @Override public Context getContext() {
      return context;
    }
  };

  @Test
  public void gradedBlankShowsTheGivenAndTheCorrectAnswer() throws Exception {
    // The cast throws ClassCastException if this JSON is not parsed into a FillInQuestion.
    FillInQuestion question = (FillInQuestion) save.parseTrueFalseQuestion(new JSONObject(
        "{\"id\":1,\"tempID\":2,\"tekst\":\"Fill in\",\"vredi_poena\":2,\"osvojeno_poena\":0,"
            + "\"odgovor\":[{\"tekst\":\"The sky is\",\"id\":11,\"vredi_poena\":1,"
            + "\"vrednost_datog_odgovora\":\"green\",\"vrednost_tacnog_odgovora\":\"blue\","
            + "\"odgovoreno_tacno\":false}]}"));
    assertTrue(question.hidden);
    assertTrue(question.isWrong(0));

    TextTestItemView view = new TextTestItemView(context, null);
    view.setUp(question);
    Spanned text = (Spanned) view.getText();
    // "The sky is " is 11 characters, so "green" fills indices 11 to 15, the slash is at 16 and
    // "blue" fills 17 to 20.
    assertEquals("The sky is green/blue ", text.toString());
    // A graded blank must carry no clickable span.
    assertEquals(0, text.getSpans(0, text.length(), ClickableSpan.class).length);
    // Probing 11 to 12 picks the first letter of the given "green".
    ForegroundColorSpan given = text.getSpans(11, 12, ForegroundColorSpan.class)[0];
    assertEquals(ContextCompat.getColor(context, R.color.test_red), given.getForegroundColor());
    // Probing 17 to 18 picks the first letter of the correct "blue".
    ForegroundColorSpan correct = text.getSpans(17, 18, ForegroundColorSpan.class)[0];
    assertEquals(ContextCompat.getColor(context, R.color.test_blue), correct.getForegroundColor());
  }
}
