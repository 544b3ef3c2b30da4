/*
 * Holds the grades for the UI: a mutable live data that the result callback writes into, exposed
 * to observers through a read-only LiveData reference to the same object, plus a lazily created
 * API manager.
 */
package app.grades.model;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.api.ApiManager;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Lambda;

public final class GradesViewModel extends androidx.lifecycle.AndroidViewModel {
    public final kotlin.Lazy repository$delegate;

    public final MutableLiveData<GradesInfoCollectionWrapper> mutableGrades;

    public final LiveData<GradesInfoCollectionWrapper> grades;

    public GradesViewModel(final Application application) {
        super(application);
        // Supplies the API manager lazily, on first use.
        class GradesRepositoryProvider extends Lambda<ApiManager> implements kotlin.jvm.functions.Function0<ApiManager> {
            public GradesRepositoryProvider() {
                super(0);
            }

            @Override
            public ApiManager invoke() {
                return ApiManager.getInstance(GradesViewModel.this.getApplication());
            }
        }

        // Kotlin's lazy runs the provider at most once, on first access to its value, so the API
        // manager is not fetched at construction time.
        this.repository$delegate = kotlin.LazyKt.lazy(new GradesRepositoryProvider());
        this.mutableGrades = new MutableLiveData<>();
        this.grades = this.mutableGrades;
    }

}
