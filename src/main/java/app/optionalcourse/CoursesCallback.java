/*
 * Turns the result of a course-list request into the view model's courses LiveData. On an error or
 * a response flagged invalid it shows a short toast and publishes null; otherwise it publishes the
 * course list taken from the response's wrapper. Observers of courses therefore receive either a
 * list or null, never the whole OptionalSelection.
 */
package app.optionalcourse;

import android.content.Context;
import android.widget.Toast;

import app.api.BaseCallback;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class CoursesCallback extends BaseCallback {
    public final CourseSelectionViewModel viewModel;

    public CoursesCallback(CourseSelectionViewModel courseSelectionViewModel, Context context) {
        super(context);
        this.viewModel = courseSelectionViewModel;
    }

    @Override // app.api.BaseCallback
    public void onError(int i2, String str, Throwable th) {
        Intrinsics.checkNotNullParameter(str, "errorMessage");
        Toast.makeText(this.viewModel.getApplication(), str, Toast.LENGTH_SHORT).show();
        // This posts a null value, so observers of the LiveData are notified.
        this.viewModel.courses.setValue(null);
    }

    @Override // app.api.BaseCallback
    public void onSuccess(Object obj) {
        OptionalSelection optionalSelection = (OptionalSelection) obj;
        Intrinsics.checkNotNullParameter(optionalSelection, "data");
        // An invalid response shows the server's validation message, or the word Error when it has
        // none, and then publishes null just as onError does.
        if (optionalSelection.isNotValid()) {
            Toast makeText = Toast.makeText(this.viewModel.getApplication(), optionalSelection.getErrorMessage() == null ? "Error" : optionalSelection.getErrorMessage(), Toast.LENGTH_SHORT);
            makeText.show();
            this.viewModel.courses.setValue(null);
            return;
        }
        // The list is published only when the response is not flagged invalid.
        ArrayList<SelectionOptionalCourse> courses = optionalSelection.getSelectionWrapper().getCourses();
        MutableLiveData<List<SelectionOptionalCourse>> mutableLiveData = this.viewModel.courses;
        // Throws if the view model's courses field has not been assigned before the callback runs.
        Intrinsics.checkNotNull(mutableLiveData);
        mutableLiveData.setValue(courses);
    }
}
