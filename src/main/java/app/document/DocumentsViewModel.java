/*
 * Holds a screen's document list as LiveData, together with an ApiManager that is created lazily.
 * mutableDocuments is written from outside, for example by DocumentLoadCallback. documents is the
 * same object, exposed under the read-only LiveData type.
 */
package app.document;

import kotlin.LazyKt;
import kotlin.Lazy;
import androidx.lifecycle.AndroidViewModel;
import android.app.Application;

import androidx.lifecycle.LiveData;

import app.api.ApiManager;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class DocumentsViewModel extends AndroidViewModel {
    public final Lazy<ApiManager> documentsRepository;
    public final MutableLiveData<List<Document>> mutableDocuments;
    public final LiveData<List<Document>> documents;

    public DocumentsViewModel(Application application) {
        super(application);
        // Wraps the factory as a Kotlin Function0, so lazy calls ApiManager.getInstance with the
        // Application only on the first access of documentsRepository's value.
        final class RepositoryFactory extends Lambda<ApiManager> implements Function0<ApiManager> {
            @Override
            public ApiManager invoke() {
                return ApiManager.getInstance(DocumentsViewModel.this.getApplication());
            }

            public RepositoryFactory() {
                super(0);
            }
        }
        documentsRepository = LazyKt.lazy(new RepositoryFactory());
        mutableDocuments = new MutableLiveData<>();
        // This is the same instance as mutableDocuments, only widened to LiveData, so values set
        // on one are seen through the other.
        documents = mutableDocuments;
    }
}
