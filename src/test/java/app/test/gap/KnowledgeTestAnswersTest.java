package app.test.gap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import app.elearning.task.SaveTestTask;
import app.elearning.task.TestStartTask;
import app.listeners.CheckBoxCheckListener;
import app.listeners.RepositoryHolder;
import app.model.FillInQuestion;
import app.model.MultipleChoiceQuestion;

import com.selmetec.itacademy.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Answering a knowledge test's questions, what is sent for them, and how a graded answer shows. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeTestAnswersTest {
  private final Context context = RuntimeEnvironment.getApplication();

  private final TestStartTask start = new TestStartTask() {
    @Override public Context getContext() {
      return context;
    }
  };

  private final SaveTestTask save = new SaveTestTask() {
    @Override public Context getContext() {
      return context;
    }
  };

  @Test
  public void blankWrittenInTheTextIsSentWithTheTest() throws Exception {
    FillInQuestion question = (FillInQuestion) start.parseTypeThreeItem(new JSONObject(
        "{\"id\":1,\"tempID\":2,\"tekst\":\"Fill in\",\"vredi_poena\":2,"
            + "\"odgovor\":[{\"tekst\":\"The sky is\",\"id\":11,\"vredi_poena\":1},"
            + "{\"tekst\":\"today.\",\"id\":12,\"vredi_poena\":0}]}"));
    assertFalse(question.isAnswered());

    TextTestItemView view = new TextTestItemView(context, new RepositoryHolder(question));
    view.setUp(question);
    assertEquals("The sky is _______ today.", view.getText().toString());

    Spanned text = (Spanned) view.getText();
    ClickableSpan[] blanks = text.getSpans(0, text.length(), ClickableSpan.class);
    assertEquals(1, blanks.length);
    blanks[0].onClick(view);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    ((EditText) shadowOf(dialog).getView()).setText("blue");
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals("The sky is blue today.", view.getText().toString());
    assertTrue(question.isAnswered());
    assertEquals("data[params][data][text11]=blue&", question.render("&"));
  }

  @Test
  public void gradedBlankShowsTheGivenAndTheCorrectAnswer() throws Exception {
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
    assertEquals("The sky is green/blue ", text.toString());
    assertEquals(0, text.getSpans(0, text.length(), ClickableSpan.class).length);
    ForegroundColorSpan given = text.getSpans(11, 12, ForegroundColorSpan.class)[0];
    assertEquals(ContextCompat.getColor(context, R.color.test_red), given.getForegroundColor());
    ForegroundColorSpan correct = text.getSpans(17, 18, ForegroundColorSpan.class)[0];
    assertEquals(ContextCompat.getColor(context, R.color.test_blue), correct.getForegroundColor());
  }

  @Test
  public void checkedOptionsAreSentByTheirIds() throws Exception {
    MultipleChoiceQuestion question = (MultipleChoiceQuestion) start.parseTypeEightItem(new JSONObject(
        "{\"id\":5,\"tempID\":4,\"tekst\":\"Pick\",\"vredi_poena\":1,"
            + "\"odgovor\":[{\"tekst\":\"A\",\"id\":101},{\"tekst\":\"B\",\"id\":102},{\"tekst\":\"C\",\"id\":103}]}"));
    CheckBoxCheckListener listener = new CheckBoxCheckListener(question);
    CheckBox b = new CheckBox(context);
    b.setTag(1);
    CheckBox c = new CheckBox(context);
    c.setTag(2);
    listener.onCheckedChanged(b, true);
    listener.onCheckedChanged(c, true);
    listener.onCheckedChanged(b, false);
    assertEquals("data[params][data][check4][]=103", question.render("&"));
  }
}
