/*
 * Shows a list of borrowed books in a RecyclerView, one row per BorrowedBook in the adapter's
 * list. Each bind fills name, serial number, overdue days and both dates from the book's getters,
 * with the dates already formatted or blank. The list is held by reference, so a row shows
 * whatever the list holds at that position when it is next bound.
 */
package app.loan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmetec.itacademy.R;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public final class BorrowedBooksAdapter extends RecyclerView.Adapter {
    public final ArrayList<BorrowedBook> borrowedBooks;

    public static final class BorrowedBookViewHolder extends RecyclerView.ViewHolder {
        public BorrowedBookViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
        }
    }

    public BorrowedBooksAdapter() {
        // Mask 1 tells the other constructor to ignore the null and start with an empty list.
        this(null, 1);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list directly, so changes to the list appear only after
        // RecyclerView is told about them.
        return this.borrowedBooks.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BorrowedBookViewHolder borrowedBookViewHolder = (BorrowedBookViewHolder) holder;
        Intrinsics.checkNotNullParameter(borrowedBookViewHolder, "holder");
        BorrowedBook borrowedBook = this.borrowedBooks.get(position);
        Intrinsics.checkNotNullExpressionValue(borrowedBook, "borrowedBooks[position]");
        BorrowedBook borrowedBook2 = borrowedBook;
        Intrinsics.checkNotNullParameter(borrowedBook2, "borrowedBook");
        View view = borrowedBookViewHolder.itemView;
        TextView textView = (TextView) view.findViewById(R.id.bookNameTextView);
        Intrinsics.checkNotNullExpressionValue(textView, "bookNameTextView");
        textView.setText(borrowedBook2.getName());
        TextView textView2 = (TextView) view.findViewById(R.id.serialNumberTextView);
        Intrinsics.checkNotNullExpressionValue(textView2, "serialNumberTextView");
        textView2.setText(borrowedBook2.getSerialNumber());
        // The overdue count is shown only for expired loans. Otherwise the field is cleared, so a
        // recycled row never keeps another book's count.
        if (borrowedBook2.isExpired()) {
            TextView textView3 = (TextView) view.findViewById(R.id.dueDaysTextView);
            Intrinsics.checkNotNullExpressionValue(textView3, "dueDaysTextView");
            textView3.setText(String.valueOf(borrowedBook2.getDaysOverdue()));
        } else {
            TextView textView4 = (TextView) view.findViewById(R.id.dueDaysTextView);
            Intrinsics.checkNotNullExpressionValue(textView4, "dueDaysTextView");
            textView4.setText("");
        }
        // A formatted date comes back empty when the stored text cannot be parsed, leaving the
        // view blank.
        TextView textView5 = (TextView) view.findViewById(R.id.loanDateTextView);
        Intrinsics.checkNotNullExpressionValue(textView5, "loanDateTextView");
        textView5.setText(borrowedBook2.getLoanDateFormatted());
        TextView textView6 = (TextView) view.findViewById(R.id.returnDateTextView);
        Intrinsics.checkNotNullExpressionValue(textView6, "returnDateTextView");
        textView6.setText(borrowedBook2.getReturnDateFormatted());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflated without attaching to the parent, because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_borrowed_book, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(pare…owed_book, parent, false)");
        return new BorrowedBookViewHolder(inflate);
    }

    public BorrowedBooksAdapter(ArrayList arrayList, int mask) {
        // Bit 1 of mask replaces the given list with a new empty one. Without that bit, arrayList
        // must not be null or the check below throws.
        if ((mask & 1) != 0) {
            arrayList = new ArrayList();
        }
        Intrinsics.checkNotNullParameter(arrayList, "borrowedBooks");
        this.borrowedBooks = arrayList;
        new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    }
}
