/*
 * Holds course-selection state: a courses LiveData that CoursesCallback publishes into, a
 * selection LiveData that SelectionCallback publishes into, and an ApiManager created on first
 * use.
 */
package app.optionalcourse;

import android.app.Application;

import app.api.ApiManager;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class CourseSelectionViewModel extends AndroidViewModel {
    public MutableLiveData<List<SelectionOptionalCourse>> courses;
    /**
     * The first getRepository call runs ApiManagerProvider; later calls return the same cached
     * ApiManager.
     */
    public final Lazy repository$delegate;
    public MutableLiveData<OptionalSelection> selection;

    public CourseSelectionViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.repository$delegate = kotlin.LazyKt.lazy(new ApiManagerProvider());
    }

    public final ApiManager getRepository() {
        return (ApiManager) this.repository$delegate.getValue();
    }

    /**
     * Inner rather than static because invoke reads the enclosing view model's application.
     */
    public final class ApiManagerProvider extends Lambda<ApiManager> implements Function0<ApiManager> {
        public ApiManagerProvider() {
            super(0);
        }

        @Override // kotlin.jvm.functions.Function0
        public ApiManager invoke() {
            return ApiManager.getInstance(CourseSelectionViewModel.this.getApplication());
        }
    }
}
