/*
 * Delivers the result of the violence-prevention content request into the view model's
 * contentState: the parsed item on success, or null on error. Observers of getContent see it
 * because that is the same LiveData.
 */
package app.prevention;

import app.api.BaseCallback;

public final class ViolencePreventionCallback extends BaseCallback {

    public final ViolencePreventionViewModel viewModel;

    @Override
    public void onSuccess(Object dataObj) {
        ViolencePreventionItem data = (ViolencePreventionItem) dataObj;
        viewModel.getContentState().setValue(data);
    }

    @Override
    public void onError(int errorCode, String errorMessage, Throwable t) {
        viewModel.getContentState().setValue(null);
    }

    public ViolencePreventionCallback(ViolencePreventionViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }
}
