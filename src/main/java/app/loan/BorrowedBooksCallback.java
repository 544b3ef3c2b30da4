/*
 * Delivers the result of the borrowed-books request into the view model's LiveData: the list on
 * success, null on error.
 */
package app.loan;

import app.api.BaseCallback;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class BorrowedBooksCallback extends BaseCallback {
    public final BorrowedBooksViewModel viewModel;

    public BorrowedBooksCallback(BorrowedBooksViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    public void onError(int code, String str, Throwable th) {
        Intrinsics.checkNotNullParameter(str, "errorMessage");
        // Null is the failure signal, so observers must tell it apart from an empty list.
        this.viewModel.borrowedBooks.setValue(null);
    }

    @Override
    public void onSuccess(Object obj) {
        List list = (List) obj;
        Intrinsics.checkNotNullParameter(list, "data");
        this.viewModel.borrowedBooks.setValue(list);
    }
}
