/*
 * Click listener for a book row that posts the row's book on the default EventBus, wrapped in a
 * LocationHolder, for BookListFragment to open the reserve dialog.
 */
package app.library;

import android.view.View;

import app.model.dto.LocationHolder;
import app.model.parcel.Book;

import org.greenrobot.eventbus.EventBus;

public final class BookRowClickListener implements View.OnClickListener {
    private final Book book;

    BookRowClickListener(Book book) {
        this.book = book;
    }

    @Override
    public final void onClick(View view) {
        EventBus.getDefault().post(new LocationHolder(book));
    }
}
