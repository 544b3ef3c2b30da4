/*
 * Turns an API call result into DocumentsViewModel's LiveData: success stores the returned list
 * and any error stores null.
 */
package app.document;

import app.api.BaseCallback;

import java.util.List;

public final class DocumentLoadCallback extends BaseCallback {
    public final DocumentsViewModel viewModel;

    @Override
    public void onError(int code, String errorMessage, Throwable throwable) {
        // Error code, message and throwable are all dropped, and observers only see a null value.
        viewModel.mutableDocuments.setValue(null);
    }

    @Override
    public void onSuccess(Object data) {
        List list = (List) data;
        // The data is cast to List unchecked. LiveData.setValue must run on the main thread, so
        // this callback must be invoked there.
        viewModel.mutableDocuments.setValue(list);
    }

    public DocumentLoadCallback(DocumentsViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }
}
