/*
 * Lists the copies of a book in ReserveBookDialog, one row per BookCopy, showing its name and
 * available count with a reserve button. Tapping the button posts the copy through
 * ReserveClickListener for the dialog to reserve. Rows alternate white and gray like the book
 * list.
 */
package app.library;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.model.parcel.BookCopy;
import app.util.LayoutUtils;

import com.selmetec.itacademy.R;

import java.util.List;
import java.util.Locale;

class ReserveAdapter extends RecyclerView.Adapter {

    private List<BookCopy> reserves;

    ReserveAdapter(List<BookCopy> reserves) {
        this.reserves = reserves;
    }

    @Override
    public int getItemCount() {
        return this.reserves.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReserveViewHolder(LayoutUtils.inflate(parent, R.layout.item_library_reserve, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReserveViewHolder vh = (ReserveViewHolder) holder;
        BookCopy reserve = this.reserves.get(position);

        // Even rows are white and odd rows gray; the colors come from the holder, resolved once
        // when it was made.
        vh.itemView.setBackgroundColor(position % 2 == 0 ? vh.whiteColor : vh.grayColor);
        // A copy named "Main" with 3 available shows "Main / 3"; the default locale decides how
        // the digits are written.
        vh.location.setText(String.format(Locale.getDefault(), "%s / %d", reserve.name, reserve.availableCount));
        // Recreated on each bind, so a recycled row posts its current copy.
        vh.reserveButton.setOnClickListener(new ReserveClickListener(this, reserve));
    }

    class ReserveViewHolder extends RecyclerView.ViewHolder {
        TextView location;
        Button reserveButton;
        int whiteColor;
        int grayColor;

        ReserveViewHolder(View view) {
            super(view);

            this.location = view.findViewById(R.id.library_reserve_location);
            this.reserveButton = view.findViewById(R.id.library_reserve_reserve);

            this.whiteColor = ContextCompat.getColor(view.getContext(), R.color.total_white);
            this.grayColor = ContextCompat.getColor(view.getContext(), R.color.very_light_gray);
        }
    }
}
