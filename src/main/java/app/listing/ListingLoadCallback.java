/*
 * Delivers the result of a listing request into the owning ListingViewModel. On success the parsed
 * Listing is posted to its listing LiveData, and any error posts null, so observers can treat null
 * as a failed load.
 */
package app.listing;

import app.api.BaseCallback;

import kotlin.jvm.internal.Intrinsics;

public final class ListingLoadCallback extends BaseCallback {
    public final ListingViewModel viewModel;

    @Override
    public void onError(int code, String errorMessage, Throwable throwable) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        this.viewModel.listing.setValue(null);
    }

    @Override
    public void onSuccess(Object obj) {
        Listing listing = (Listing) obj;
        Intrinsics.checkNotNullParameter(listing, "data");
        this.viewModel.listing.setValue(listing);
    }

    public ListingLoadCallback(ListingViewModel listingViewModel) {
        super();
        this.viewModel = listingViewModel;
    }
}
