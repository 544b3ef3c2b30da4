package app.library;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import app.model.parcel.Book;
import app.model.parcel.BookCopy;

import com.google.gson.Gson;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reservation dialog lists the copies of a book that reached it through a parcel. */
@RunWith(RobolectricTestRunner.class)
public class BookHoldingsTest {

  @Test
  public void copiesOfTheFirstBranchSurviveTheParcel() {
    Book book = new Gson().fromJson("{\"Id\":7,\"Uid\":\"b7\",\"Naslov\":\"Dune\",\"Autor\":\"Herbert\",\"Izdavac\":\"Chilton\","
        + "\"Fond\":{\"Id\":7,\"Naslov\":\"Dune\",\"Ustanove\":{\"Ustanova\":[{\"Id\":1,\"Naziv\":\"Main\","
        + "\"Lokacije\":{\"Lokacija\":[{\"BrojDostupnihPrimeraka\":2,\"BrojPrimeraka\":3,\"JeSlobodno\":true,"
        + "\"Naziv\":\"Reading room\",\"UidKlijentLokacija\":\"l1\"}]}}]}}}", Book.class);
    Parcel parcel = Parcel.obtain();
    parcel.writeParcelable(book, 0);
    parcel.setDataPosition(0);
    Book copy = parcel.readParcelable(Book.class.getClassLoader());
    parcel.recycle();

    assertEquals("Herbert", copy.author);
    List<BookCopy> copies = copy.holdings.institution.branches.get(0).location.locations;
    assertEquals(1, copies.size());
    assertEquals("Reading room", copies.get(0).name);
    assertEquals(2, copies.get(0).availableCount);
    assertEquals("l1", copies.get(0).uid);
  }
}
