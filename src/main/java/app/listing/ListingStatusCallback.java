/*
 * Routes the response of a send request into the owning ListingViewModel's status LiveData. It
 * posts the parsed ListingStatus on success and null on any error, whatever its code, so observers
 * see null as failure.
 */
package app.listing;

import app.api.BaseCallback;

import kotlin.jvm.internal.Intrinsics;

public final class ListingStatusCallback extends BaseCallback {
    public final ListingViewModel viewModel;

    @Override
    public void onError(int code, String errorMessage, Throwable throwable) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        this.viewModel.status.setValue(null);
    }

    @Override
    public void onSuccess(Object obj) {
        ListingStatus listingStatus = (ListingStatus) obj;
        Intrinsics.checkNotNullParameter(listingStatus, "data");
        this.viewModel.status.setValue(listingStatus);
    }

    public ListingStatusCallback(ListingViewModel listingViewModel) {
        super();
        this.viewModel = listingViewModel;
    }
}
