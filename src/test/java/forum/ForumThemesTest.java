package forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.elearning.task.ForumThemesTask;
import app.model.Notice;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A forum's themes as the forum server answers them: what the theme list shows in each row. */
@RunWith(RobolectricTestRunner.class)
public class ForumThemesTest {

  private static ForumThemesTask answering(String body) {
    return new ForumThemesTask() {
      @Override public Context getContext() {
        return RuntimeEnvironment.getApplication();
      }

      @Override public String fetchBody(String url) {
        assertTrue(url.contains("JsonForum.getThemes"));
        assertTrue(url.contains("[IdForum]=5"));
        return body;
      }
    };
  }

  @Test
  public void aThemeCarriesItsTitlePostCountLastPosterAndAuthor() {
    ForumThemesTask task = answering("{\"id\":1,\"result\":{\"Teme\":[{\"Id\":40,\"IDForum\":5,"
        + "\"Naziv\":\"Exam dates\",\"Opis\":\"\",\"BrojPostova\":3,\"IDKorisnik\":2,\"BrojPregleda\":9,"
        + "\"JeZakljucan\":0,\"JeObjavljen\":1,\"KorisnikImePoslednjiPost\":\"Ivo\",\"IdKorisnikPoslednjiPost\":4,"
        + "\"DatumPoslednjegPosta\":1764583200000,\"korisnikUsernamePoslednjiPost\":\"ivo\",\"Prioritet\":0,"
        + "\"JeLepljiva\":false,\"Autor\":{\"ID\":2,\"Ime\":\"Ana\",\"Prezime\":\"Teacher\","
        + "\"DatumRegistracije\":null,\"BrojPorukaNaForumu\":1,\"SlikaUrl\":\"a.png\"}}]}}");

    List<Notice> themes = task.doInBackground(new Integer[]{5});

    assertEquals(1, themes.size());
    Notice theme = themes.get(0);
    assertEquals(40, theme.id);
    assertEquals("Exam dates", theme.title);
    assertEquals(3, theme.priority);
    assertEquals("Ivo", theme.text);
    assertEquals(1764583200000L, theme.category.time);
    assertEquals("Ana", theme.contact.name);
    assertEquals("Teacher", theme.contact.email);
  }

  @Test
  public void anErrorAnswerGivesNoThemesAndKeepsTheServersMessage() {
    ForumThemesTask task = answering("{\"id\":1,\"result\":null,\"error\":\"Forum closed\"}");

    List<Notice> themes = task.doInBackground(new Integer[]{5});

    assertTrue(themes.isEmpty());
    assertEquals("Forum closed", task.errorMessage);
  }
}
