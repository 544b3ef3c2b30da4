/*
 * Holds the listing screen's data across configuration changes and fetches it through the app's
 * ApiManager. loadData and sendListing enqueue asynchronous requests whose callbacks write into
 * the listing and status MutableLiveData. getListing and getListingStatus expose those same
 * objects as LiveData. The ApiManager is obtained from the application lazily, on first use.
 */
package app.listing;

import kotlin.LazyKt;
import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.api.ApiManager;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ListingViewModel extends AndroidViewModel {
    /**
     * A Kotlin Lazy, so ApiManager.getInstance runs only on the first getUseCase call and its
     * result is reused afterwards.
     */
    public final Lazy useCase;
    public final MutableLiveData<Listing> listing;
    public final LiveData<Listing> listingLiveData;
    public final MutableLiveData<ListingStatus> status;
    public final LiveData<ListingStatus> statusLiveData;

    public final ApiManager getUseCase() {
        return (ApiManager) this.useCase.getValue();
    }

    public ListingViewModel(final Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        // Creates the ApiManager lazily on first access.
        final class UseCaseProvider extends Lambda<ApiManager> implements Function0<ApiManager> {
            UseCaseProvider() {
                super(0);
            }

            @Override
            public ApiManager invoke() {
                return ApiManager.getInstance(application);
            }
        }
        this.useCase = LazyKt.lazy(new UseCaseProvider());
        this.listing = new MutableLiveData<>();
        // The exposed LiveData is the same object as the mutable field, so values set by the
        // callbacks reach observers of getListing.
        this.listingLiveData = this.listing;
        this.status = new MutableLiveData<>();
        this.statusLiveData = this.status;
    }

    public final LiveData<Listing> getListing() {
        return listingLiveData;
    }

    public final LiveData<ListingStatus> getListingStatus() {
        return statusLiveData;
    }

    public final void loadData() {
        // The result arrives later through ListingLoadCallback, so callers must observe getListing
        // rather than expect data right after this returns.
        getUseCase().getWebApi().getListing("ListingServis.getListing", "",
                getUseCase().getWebPreferencesKey(), 1).enqueue(new ListingLoadCallback(this));
    }

    public final void sendListing(String listingUid) {
        // The answer lands in status through ListingStatusCallback, with null signalling a failed
        // request.
        getUseCase().getWebApi().sendListing("ListingServis.sendListing", "",
                getUseCase().getWebPreferencesKey(), 1, listingUid).enqueue(new ListingStatusCallback(this));
    }
}
