/*
 * Click listener for a reserve button that posts its book copy on the default EventBus as a
 * BookCopyHolder, which ReserveBookDialog.reserveBook handles.
 */
package app.library;

import android.view.View;

import app.model.dto.BookCopyHolder;
import app.model.parcel.BookCopy;

import org.greenrobot.eventbus.EventBus;

class ReserveClickListener implements View.OnClickListener {

    private final BookCopy reserve;

    ReserveClickListener(ReserveAdapter adapter, BookCopy reserve) {
        this.reserve = reserve;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new BookCopyHolder(this.reserve));
    }
}
