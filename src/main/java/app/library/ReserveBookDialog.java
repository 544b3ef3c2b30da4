/*
 * Dialog that shows a book's title, author and publisher, lists the copies of its first branch,
 * and loads the description in the background. It takes the book from arguments set by
 * newInstance. While its view exists it is registered on EventBus: the description reply arrives
 * as a StringHolder, and a copy's reserve button arrives as a BookCopyHolder, which starts a
 * reserve request whose result is toasted. Requests carry the user token read from ApiManager in
 * onCreate.
 */
package app.library;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiEnvelope;
import app.api.ApiManager;
import app.api.ResultBody;
import app.model.dto.BookCopyHolder;
import app.model.dto.Placeholder;
import app.model.dto.StringHolder;
import app.model.parcel.Book;

import com.selmetec.dls.features.WebApi;
import com.selmetec.itacademy.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReserveBookDialog extends DialogFragment {
    /**
     * Fragment tag that BookListFragment uses when showing the dialog.
     */
    public static final String TAG = ReserveBookDialog.class.getSimpleName();
    private TextView titleView, authorView, publisherView, descriptionView;
    private RecyclerView recyclerView;

    private WebApi webApi;
    private Book book;
    private String userToken;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, hence here in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, getTheme());

        this.webApi = ApiManager.getInstance(requireContext()).getWebApi();
        this.userToken = ApiManager.getInstance(requireContext()).getWebPreferencesKey();

        // Throws a NullPointerException if the dialog was built without newInstance, since the
        // arguments would then be null; the framework keeps arguments on recreation, so the book
        // is read back here.
        this.book = getArguments().getParcelable("arg_book");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_reserve_book, container, false);

        this.titleView = view.findViewById(R.id.library_reserve_book_title);
        this.authorView = view.findViewById(R.id.library_reserve_book_author);
        this.publisherView = view.findViewById(R.id.library_reserve_book_publisher);
        this.descriptionView = view.findViewById(R.id.library_reserve_book_description);

        this.recyclerView = view.findViewById(R.id.recycler_view);

        // Paired with the unregister in onDestroyView; description and reserve events arrive only in between.
        EventBus.getDefault().register(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.titleView.setText(book.title);
        this.authorView.setText(book.author);
        this.publisherView.setText(book.publisher);

        this.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Only the first branch's copies are listed; an empty branch list throws here.
        this.recyclerView.setAdapter(new ReserveAdapter(book.holdings.institution.branches.get(0).location.locations));

        // An HTTP failure, a server error or a connection failure leaves the description blank;
        // only a good reply is posted.
        this.webApi.bookDescription("BibliotekaServis.getDescriptionForBookId", "", userToken, 1, book.id).enqueue(new Callback<ApiEnvelope<String>>() {
            @Override
            public void onResponse(Call<ApiEnvelope<String>> call, Response<ApiEnvelope<String>> response) {
                if (!response.isSuccessful()) {
                    return;
                }

                ResultBody<String> resultBody = response.body().result;

                if (!resultBody.hasError) { // 2nd check: there is no server error
                    String description = resultBody.data;

                    // Posted rather than set directly, so it reaches onDescriptionLoaded only
                    // while the dialog is still registered.
                    EventBus.getDefault().post(new StringHolder(description));
                }
            }

            @Override
            public void onFailure(Call<ApiEnvelope<String>> call, Throwable t) {
            }
        });
    }

    /**
     * Bundles the book under the key that onCreate reads; use this instead of the constructor.
     */
    static ReserveBookDialog newInstance(Book book) {
        Bundle args = new Bundle();
        args.putParcelable("arg_book", book);

        ReserveBookDialog dialog = new ReserveBookDialog();
        dialog.setArguments(args);

        return dialog;
    }

    /**
     * Default POSTING mode, so this runs on the thread that posted the StringHolder.
     */
    @Subscribe
    public void onDescriptionLoaded(StringHolder holder) {
        this.descriptionView.setText(holder.value);
    }

    /**
     * Runs when a copy's reserve button in ReserveAdapter is tapped, and sends this book's uid and
     * the copy's uid.
     */
    @Subscribe
    public void reserveBook(BookCopyHolder holder) {
        // Taken now because requireContext throws once the dialog is detached, and the application
        // context lets the toasts show after the dialog closes.
        final Context appContext = requireContext().getApplicationContext();
        webApi.reserveBook("BibliotekaServis.rezervisi", "", userToken, 1, this.book.uid, holder.copy.uid).enqueue(new Callback<ApiEnvelope<String>>() {
            @Override
            public void onResponse(Call<ApiEnvelope<String>> call, Response<ApiEnvelope<String>> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(appContext, response.code() + " " + response.message(), Toast.LENGTH_SHORT).show();
                    return;
                }

                ResultBody<String> resultBody = response.body().result;

                // Error replies show the server's message, and successful ones show the returned
                // text.
                if (resultBody.hasError) {
                    Toast.makeText(appContext, resultBody.message, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(appContext, resultBody.data, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ApiEnvelope<String>> call, Throwable t) {
                Toast.makeText(appContext, R.string.error_message_internet_connection, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Subscribe
    public void onBookReserved(Placeholder placeholder) {
        requireContext();
        // always ends with a NullPointerException
        throw null;
    }
}
