package app.library;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.api.ApiEnvelope;
import app.api.ApiManager;
import app.model.dto.LocationSet;
import app.model.dto.NameSet;
import app.model.parcel.Book;
import app.model.parcel.NamedItem;

import com.selmetec.dls.DlsApp;
import com.selmetec.dls.features.WebApi;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps one live data per load kind; fragments observe it and the callbacks post results into it.
 */
public class LibraryViewModel extends AndroidViewModel {

    WebApi webApi;

    MutableLiveData<NameSet> categoriesLiveData;
    MutableLiveData<LocationSet> booksLiveData;

    private String categoryId = "";
    private String searchQuery = "";

    public LibraryViewModel(Application application) {
        super(application);

        DlsApp app = (DlsApp) getApplication().getApplicationContext();
        this.webApi = ApiManager.getInstance(getApplication()).getWebApi();
    }

    public MutableLiveData<NameSet> loadCategories() {
        // Categories are fetched once per view model; later calls, such as after rotation, reuse
        // the cached result unless the load failed.
        if (this.categoriesLiveData != null) { return this.categoriesLiveData; }

        this.categoriesLiveData = new MutableLiveData<>();

        Call<ApiEnvelope<List<NamedItem>>> call = this.webApi.libraryCategories("BibliotekaServis.vratiKategorije", "", ApiManager.getInstance(getApplication()).getWebPreferencesKey(), 1);
        final CategoriesCallback categoriesTarget = new CategoriesCallback(this);
        call.enqueue(new Callback<ApiEnvelope<List<NamedItem>>>() {
            @Override
            public void onResponse(Call<ApiEnvelope<List<NamedItem>>> c, Response<ApiEnvelope<List<NamedItem>>> response) {
                categoriesTarget.onResponse(c, response);
                if (!response.isSuccessful()) { categoriesLiveData = null; }
            }

            @Override
            public void onFailure(Call<ApiEnvelope<List<NamedItem>>> c, Throwable t) {
                categoriesTarget.onFailure(c, t);
                categoriesLiveData = null;
            }
        });

        return this.categoriesLiveData;
    }

    MutableLiveData<LocationSet> loadBooks(NamedItem category, String query) {
        // The same category uid and query reuse the previous live data; any change starts a new
        // request and replaces the field.
        if (this.booksLiveData != null && this.categoryId.equals(category.uid) && query.equals(this.searchQuery)) { return this.booksLiveData; }

        this.booksLiveData = new MutableLiveData<>();

        // Stored before enqueueing so the next call compares against this request.
        this.categoryId = category.uid;
        this.searchQuery = query;

        Call<ApiEnvelope<List<Book>>> call = this.webApi.libraryBooks("BibliotekaServis.getListaKnjigaPoKategorijama", "", ApiManager.getInstance(getApplication()).getWebPreferencesKey(), 1, this.categoryId, this.searchQuery);
        // Only the reply for the current request is passed on; a late reply for an earlier
        // request is dropped.
        final BooksCallback booksTarget = new BooksCallback(this);
        final MutableLiveData<LocationSet> requestLiveData = this.booksLiveData;
        call.enqueue(new Callback<ApiEnvelope<List<Book>>>() {
            @Override
            public void onResponse(Call<ApiEnvelope<List<Book>>> c, Response<ApiEnvelope<List<Book>>> response) {
                if (requestLiveData == booksLiveData) { booksTarget.onResponse(c, response); }
            }

            @Override
            public void onFailure(Call<ApiEnvelope<List<Book>>> c, Throwable t) {
                if (requestLiveData == booksLiveData) { booksTarget.onFailure(c, t); }
            }
        });

        return this.booksLiveData;
    }
}
