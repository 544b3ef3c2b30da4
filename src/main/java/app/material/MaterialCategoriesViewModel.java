/*
 * Holds the state behind MaterialCategoriesFragment: one LiveData for the course page of
 * categories and one for a downloaded file. Background tasks write each through its mutable field,
 * and the fragment reads it through the read-only field. The worker executor and the ApiManager
 * are both created lazily, on the first getExecutor or getWebApiManager call.
 */
package app.material;

import kotlin.LazyKt;
import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.api.ApiManager;
import app.api.CoursePage;
import app.api.Resource;

import java.io.File;
import java.util.concurrent.ExecutorService;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MaterialCategoriesViewModel extends AndroidViewModel {
    public final LiveData<Resource<File>> fileData;
    public final MutableLiveData<Resource<File>> fileResult;
    public final Lazy<ExecutorService> executorLazy = LazyKt.lazy(ThreadPoolProvider.instance);
    public final LiveData<Resource<CoursePage>> categoriesData;
    public final MutableLiveData<Resource<CoursePage>> categoriesResult;
    public final Lazy<ApiManager> webApiLazy;

    public MaterialCategoriesViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        final class ApiManagerProvider extends Lambda<ApiManager> implements Function0<ApiManager> {
            ApiManagerProvider() {
                super(0);
            }
            public ApiManager invoke() {
                // Runs on the first getValue of webApiLazy, which getWebApiManager triggers from
                // the download task's worker thread.
                return ApiManager.getInstance(MaterialCategoriesViewModel.this.getApplication());
            }
        }
        this.webApiLazy = LazyKt.lazy(new ApiManagerProvider());
        this.categoriesResult = new MutableLiveData<>();
        // Each read-only field is the same object as the mutable one beside it, typed as LiveData
        // so readers see only the observing API.
        this.categoriesData = this.categoriesResult;
        this.fileResult = new MutableLiveData<>();
        this.fileData = this.fileResult;
    }

    // Wraps a single JSON object into an array; any other non-array value gives an empty array
    public static final JSONArray toJsonArray(MaterialCategoriesViewModel viewModel, Object o) {
        JSONArray array;
        if (o instanceof JSONObject) {
            array = new JSONArray();
            array.put(o);
        } else if (o instanceof JSONArray) {
            // A JSONArray input is returned as the same instance, not copied.
            array = (JSONArray) o;
        } else {
            array = new JSONArray();
        }
        return array;
    }

    public static final ApiManager getWebApiManager(MaterialCategoriesViewModel viewModel) {
        return viewModel.webApiLazy.getValue();
    }

    @Override
    public void onCleared() {
        // getExecutor builds the pool if it was never used, so clearing always ends with a
        // shut-down pool; tasks already queued still run and new submissions are rejected.
        getExecutor().shutdown();
    }

    public final ExecutorService getExecutor() {
        return executorLazy.getValue();
    }
}
