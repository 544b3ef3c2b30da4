/*
 * Shows the fragment's book list as alternating white and gray rows with title and author, and
 * turns a row tap into a LocationHolder event carrying that row's book. The adapter keeps and
 * changes the list it was built with, and replaceBooks swaps that list's contents and redraws
 * every row.
 */
package app.library;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.model.parcel.Book;
import app.util.LayoutUtils;

import com.selmetec.itacademy.R;

import java.util.List;

class BookListAdapter extends RecyclerView.Adapter {

    private List<Book> books;

    BookListAdapter(List<Book> books) {
        this.books = books;
    }

    @Override
    public int getItemCount() {
        return this.books.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookViewHolder(LayoutUtils.inflate(parent, R.layout.item_library_book, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookViewHolder vh = (BookViewHolder) holder;
        Book book = this.books.get(position);

        // Even positions get white and odd ones gray, so position 3 is gray; the holder resolved
        // both colors once when it was made, not on each bind.
        vh.itemView.setBackgroundColor(position % 2 == 0 ? vh.whiteColor : vh.grayColor);
        // A fresh listener on each bind, because a recycled view must post the book now at this
        // position.
        vh.itemView.setOnClickListener(new BookRowClickListener(book));
        vh.title.setText(book.title);
        vh.author.setText(book.author);
    }

    static class BookViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView author;
        int whiteColor;
        int grayColor;

        BookViewHolder(View view) {
            super(view);

            this.title = view.findViewById(R.id.library_book_title);
            this.author = view.findViewById(R.id.library_book_author);

            this.whiteColor = ContextCompat.getColor(view.getContext(), R.color.total_white);
            this.grayColor = ContextCompat.getColor(view.getContext(), R.color.very_light_gray);
        }
    }

    /**
     * Clears first, so passing this adapter's own list would leave it empty.
     */
    void replaceBooks(List<Book> books) {
        this.books.clear();
        this.books.addAll(books);
        this.notifyDataSetChanged();
    }
}
