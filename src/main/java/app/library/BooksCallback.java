/*
 * Retrofit callback for a loadBooks request that turns the reply into a LocationSet on the view
 * model's booksLiveData. It sets a book list on success, or a message when the HTTP call, the
 * server result or the connection fails. Replies to a request that a newer loadBooks has replaced
 * are ignored.
 */
package app.library;

import androidx.lifecycle.MutableLiveData;

import app.api.ApiEnvelope;
import app.api.ResultBody;
import app.model.dto.LocationSet;
import app.model.parcel.Book;

import com.selmetec.itacademy.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BooksCallback implements Callback<ApiEnvelope<List<Book>>> {

    private final LibraryViewModel viewModel;
    /** The live data of the request this callback was made for. */
    private final MutableLiveData<LocationSet> requestLiveData;

    public BooksCallback(LibraryViewModel viewModel) {
        this.viewModel = viewModel;
        // Must run after loadBooks has installed the new LiveData, or the stale check would
        // compare against the previous request's.
        this.requestLiveData = viewModel.booksLiveData;
    }

    @Override
    public void onResponse(Call<ApiEnvelope<List<Book>>> call, Response<ApiEnvelope<List<Book>>> response) {
        // A reply for an earlier request is dropped.
        if (requestLiveData != this.viewModel.booksLiveData) {
            return;
        }
        if (!response.isSuccessful()) {
            // An HTTP error is shown as code and reason, such as "404 Not Found".
            this.viewModel.booksLiveData.setValue(new LocationSet(response.code() + " " + response.message()));
            return;
        }

        ResultBody<List<Book>> resultBody = response.body().result;

        if (resultBody.hasError) {
            this.viewModel.booksLiveData.setValue(new LocationSet(resultBody.message));
        } else {
            List<Book> books = resultBody.data;
            // A missing list becomes empty, so replaceBooks gets a list to copy.
            books = (books == null) ? new ArrayList<>() : books;

            this.viewModel.booksLiveData.setValue(new LocationSet(books));
        }
    }

    @Override
    public void onFailure(Call<ApiEnvelope<List<Book>>> call, Throwable t) {
        if (requestLiveData != this.viewModel.booksLiveData) {
            return;
        }
        this.viewModel.booksLiveData.setValue(new LocationSet(viewModel.getApplication().getString(R.string.error_message_internet_connection)));
    }
}
