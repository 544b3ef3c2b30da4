package app.exams.ui;

import android.app.Application;
import android.widget.Toast;

import androidx.lifecycle.LiveData;

import app.api.ApiManager;
import app.api.BaseCallback;

import g.o.p;

import kotlin.jvm.internal.Intrinsics;
import j.l.c.h_2;

public final class ThesisViewModel extends g.o.a {

    public final j.c webApiManager = b.d.a.d.a.B(new ApiManagerInitializer());
    public p<ThesisResponse> thesisResult;

    // Lazily supplies the shared ApiManager for this application
    private final class ApiManagerInitializer extends h_2
            implements j.l.b.a<ApiManager> {
        ApiManagerInitializer() {
            super(0);
        }

        @Override
        public ApiManager a() {
            return ApiManager.getInstance(ThesisViewModel.this.c);
        }
    }

    /**
     * Only the first call starts the request. Later calls return the same holder and never
     * refetch, even after an error.
     */
    public final LiveData<ThesisResponse> getThesis() {
        if (thesisResult == null) {
            thesisResult = (new p<>());
            ApiManager webApiManager = (ApiManager) this.webApiManager.getValue();
            Intrinsics.checkNotNullExpressionValue(webApiManager, "webApiManager");
            // Both callbacks read the thesisResult field at the moment they run, not a copy taken
            // here.
            webApiManager.getWebApi().thesis("ZavrsniRad.getZavrsniRad", "", ((ApiManager) this.webApiManager.getValue()).getWebPreferencesKey(), 1).enqueue(new BaseCallback<ThesisResponse>(c) {
                @Override
                public void onSuccess(ThesisResponse data) {
                    Intrinsics.checkNotNullParameter(data, "data");
                    p<ThesisResponse> thesisResult = ThesisViewModel.this.thesisResult;
                    Intrinsics.checkNotNull(thesisResult);
                    thesisResult.h(data);
                }

                @Override
                public void onError(int code, String errorMessage, Throwable cause) {
                    Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                    Toast.makeText(ThesisViewModel.this.c, errorMessage, Toast.LENGTH_SHORT).show();
                    p<ThesisResponse> thesisResult = ThesisViewModel.this.thesisResult;
                    Intrinsics.checkNotNull(thesisResult);
                    // On error, a toast shows the message and null is handed to the same holder
                    // that onSuccess fills. Consumers of getThesis must therefore handle a null
                    // ThesisResponse.
                    thesisResult.h(null);
                }
            });
        }
        p<ThesisResponse> result = thesisResult;
        Intrinsics.checkNotNull(result);
        return result;
    }

    public ThesisViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }
}
