/*
 * Holds the borrowed-books state and hands out an ApiManager created on first access.
 * borrowedBooks is the writable LiveData that BorrowedBooksCallback fills, and borrowedBooksData
 * is the same object typed as read-only LiveData for observers. Through the lazy delegate,
 * ApiManager.getInstance runs at most once per view model, on the first getWebApiManager call.
 */
package app.loan;

import kotlin.LazyKt;
import android.app.Application;

import androidx.lifecycle.LiveData;

import app.api.ApiManager;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class BorrowedBooksViewModel extends AndroidViewModel {
    public final LiveData<List<BorrowedBook>> borrowedBooksData;
    public final MutableLiveData<List<BorrowedBook>> borrowedBooks;
    public final kotlin.Lazy repository$delegate;

    public BorrowedBooksViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        // Creates the API manager on first use
        final class BorrowedBooksRepositoryProvider extends Lambda<ApiManager> implements Function0<ApiManager> {
            @Override
            public ApiManager invoke() {
                return ApiManager.getInstance(BorrowedBooksViewModel.this.getApplication());
            }

            public BorrowedBooksRepositoryProvider() {
                super(0);
            }
        }
        this.repository$delegate = LazyKt.lazy(new BorrowedBooksRepositoryProvider());
        this.borrowedBooks = new MutableLiveData<>();
        // This is the same instance as borrowedBooks, so any value set there reaches observers of
        // this field.
        this.borrowedBooksData = this.borrowedBooks;
    }

    public LiveData<List<BorrowedBook>> getBorrowedBooksData() {
        return borrowedBooksData;
    }

    public MutableLiveData<List<BorrowedBook>> getMutableBorrowedBooksData() {
        return borrowedBooks;
    }

    public ApiManager getWebApiManager() {
        // The first call runs the provider; later calls return the stored instance.
        return (ApiManager) repository$delegate.getValue();
    }
}
