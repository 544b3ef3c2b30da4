/*
 * Opens the library from the drawer and checks that switching category replaces the listed books.
 * It opens a book's reserve dialog, checks its details, reserves one copy, and checks that a
 * second reservation is refused. After a new search refreshes the list, it reopens the dialog and
 * expects one copy fewer. The dialog is a fragment found by its tag, and its texts are read from
 * its own window.
 */
package com.selmetec.dls.features.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.library.ReserveBookDialog;

import com.selmetec.dls.features.main.MainActivity;
import com.selmetec.itacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.JobTest;
import standin.Screens;

/** The library: categories and their books, a book's description, a copy reserved (once only) and then shown as taken. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest extends JobTest {
    @Test
    public void aBookOfACategoryIsReservedOnceAndShowsOneCopyFewer() {
        MainActivity main = Screens.logIn("ana", "ana-pass");
        LibraryActivity library = Screens.fromDrawer(main, R.id.drawer_main_library);
        View screen = library.getWindow().getDecorView();
        // The default category loads first; the title shows the list has arrived.
        Screens.waitFor(() -> Screens.texts(screen).contains("Java basics"));
        Spinner categories = library.findViewById(R.id.spinner);
        // Index 0 is the default category; index 1 is a category with different books.
        assertEquals("Programming", categories.getSelectedItem().toString());
        categories.setSelection(1);
        Screens.waitFor(() -> Screens.texts(screen).contains("Routing"));
        // Switching category replaces the list instead of adding to it.
        assertFalse(Screens.texts(screen).contains("Java basics"));
        categories.setSelection(0);
        Screens.waitFor(() -> Screens.texts(screen).contains("Java basics"));

        // The click below goes to the parent of the first title view found, the book's row, which
        // opens the reserve dialog under its tag.
        FragmentManager fragments = library.getSupportFragmentManager();
        ((View) library.findViewById(R.id.library_book_title).getParent()).performClick();
        Screens.waitFor(() -> fragments.findFragmentByTag(ReserveBookDialog.TAG) != null);
        // A dialog is not part of the activity's view tree, so its texts are read from the
        // dialog's own window.
        View dialog = ((DialogFragment) fragments.findFragmentByTag(ReserveBookDialog.TAG)).getDialog().getWindow().getDecorView();
        // The description arrives after the dialog is shown; waiting for it keeps the full
        // comparison from seeing a partial list.
        Screens.waitFor(() -> Screens.texts(dialog).contains("A first course in Java, with exercises."));
        // The last line before the button gives the location and the copies available, two before
        // the reservation.
        assertEquals(List.of("Java basics", "M. Ilic", "School press", "A first course in Java, with exercises.", "Reading room / 2", "Reserve"),
                Screens.texts(dialog));
        dialog.findViewById(R.id.library_reserve_reserve).performClick();
        // A reservation's toast names the book and its location.
        Screens.waitFor(() -> "Reserved: Java basics, Reading room".equals(ShadowToast.getTextOfLatestToast()));
        // A second click in the same dialog must be refused, so a book is reserved only once.
        dialog.findViewById(R.id.library_reserve_reserve).performClick();
        Screens.waitFor(() -> "You have already reserved this book".equals(ShadowToast.getTextOfLatestToast()));
        ((DialogFragment) fragments.findFragmentByTag(ReserveBookDialog.TAG)).dismiss();

        // The user searches the category again: the list comes anew, with the copy taken.
        boolean[] listedAgain = new boolean[1];
        ((RecyclerView) library.findViewById(R.id.recycler_view)).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // A one-element array lets the anonymous observer set a flag that the lambda below
                // reads, since captured locals must be effectively final.
                listedAgain[0] = true;
            }
        });
        ((SearchView) library.findViewById(R.id.search_view)).setQuery("java", true);
        // Waiting for both the reload and the closed dialog makes sure the row clicked next
        // belongs to the refreshed list.
        Screens.waitFor(() -> listedAgain[0] && fragments.findFragmentByTag(ReserveBookDialog.TAG) == null);
        Screens.texts(screen);
        ((View) library.findViewById(R.id.library_book_title).getParent()).performClick();
        Screens.waitFor(() -> fragments.findFragmentByTag(ReserveBookDialog.TAG) != null);
        View again = ((DialogFragment) fragments.findFragmentByTag(ReserveBookDialog.TAG)).getDialog().getWindow().getDecorView();
        // One copy left shows the reservation lowered the count.
        assertTrue(Screens.texts(again).toString(), Screens.texts(again).contains("Reading room / 1"));
    }
}
