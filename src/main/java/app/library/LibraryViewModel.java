/*
 * Holds the library screen's network loads across configuration changes, handing out LiveData that
 * the Retrofit callbacks fill. Categories are kept after a successful load. Books are kept per
 * category uid and query, and a new pair replaces booksLiveData, so replies for the old pair are
 * discarded.
 */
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

public class LibraryViewModel extends AndroidViewModel {

    WebApi webApi;

    /**
     * Null until the first load and again after a failed one, which CategoriesCallback sets.
     */
    MutableLiveData<NameSet> categoriesLiveData;
    MutableLiveData<LocationSet> booksLiveData;

    /**
     * Pair of the last book request; while booksLiveData is still null, the first call always
     * requests.
     */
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

        // The preferences key from ApiManager is sent with the request.
        Call<ApiEnvelope<List<NamedItem>>> call = this.webApi.libraryCategories("BibliotekaServis.vratiKategorije", "", ApiManager.getInstance(getApplication()).getWebPreferencesKey(), 1);
        call.enqueue(new CategoriesCallback(this));

        return this.categoriesLiveData;
    }

    MutableLiveData<LocationSet> loadBooks(NamedItem category, String query) {
        // For example, uid "7" with query "" asked twice returns the same LiveData with no new
        // request; then query "java" makes a new one.
        if (this.booksLiveData != null && this.categoryId.equals(category.uid) && query.equals(this.searchQuery)) { return this.booksLiveData; }

        this.booksLiveData = new MutableLiveData<>();

        this.categoryId = category.uid;
        this.searchQuery = query;

        Call<ApiEnvelope<List<Book>>> call = this.webApi.libraryBooks("BibliotekaServis.getListaKnjigaPoKategorijama", "", ApiManager.getInstance(getApplication()).getWebPreferencesKey(), 1, this.categoryId, this.searchQuery);
        // BooksCallback passes on only the reply for the request it was made for; a late reply
        // for an earlier request is dropped.
        call.enqueue(new BooksCallback(this));

        return this.booksLiveData;
    }
}
