/*
 * Bridges the API result into the view model's live data, publishing the parsed wrapper on success
 * and null on failure.
 */
package app.grades.model;

import app.api.BaseCallback;

public final class GradesResultCallback extends BaseCallback {

    public final GradesViewModel viewModel;

    @Override
    public void onError(int errorCode, String errorMessage, Throwable t) {
        // Observers receive null when loading the grades failed.
        viewModel.mutableGrades.setValue(null);
    }

    @Override
    public void onSuccess(Object data) {
        // The cast expects the success payload to be the wrapper type; any other type throws
        // ClassCastException here.
        GradesInfoCollectionWrapper grades = (GradesInfoCollectionWrapper) data;

        viewModel.mutableGrades.setValue(grades);
    }

    public GradesResultCallback(final GradesViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }
}
