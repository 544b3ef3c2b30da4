package app.document;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.api.ApiManager;

import g.o.p;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class DocumentsViewModel extends g.o.a {
    public final j.c documentsRepository;
    public final p<List<Document>> mutableDocuments;
    public final LiveData<List<Document>> documents;

    public DocumentsViewModel(Application application) {
        super(application);
        // Builds the ApiManager from the view model's application only when the factory is
        // invoked.
        final class RepositoryFactory extends Lambda implements Function0<ApiManager> {
            @Override
            public ApiManager invoke() {
                return ApiManager.getInstance(DocumentsViewModel.this.c);
            }

            public RepositoryFactory() {
                super(0);
            }
        }
        documentsRepository = b.d.a.d.a.B(new RepositoryFactory());
        mutableDocuments = new p<>();
        // Observers see the same object as a LiveData; DocumentLoadCallback writes through
        // mutableDocuments.
        documents = mutableDocuments;
    }
}
