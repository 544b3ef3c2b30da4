/*
 * Holds the state for the main materials screen: a LiveData of CoursePage results that
 * MaterialMainTask fills, a lazily built ApiManager and a lazily built executor. toJsonArray
 * normalises JSON values that may be an object or an array.
 */
package app.material;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.LazyKt;
import kotlin.Lazy;
import androidx.lifecycle.AndroidViewModel;
import android.app.Application;

import androidx.lifecycle.LiveData;

import app.api.ApiManager;
import app.api.CoursePage;
import app.api.Resource;

import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MaterialMainViewModel extends AndroidViewModel {
    /**
     * results is written with postValue by MaterialMainTask; resultLiveData is the same object,
     * typed as read-only LiveData for observers.
     */
    public final MutableLiveData<Resource<CoursePage>> results;
    public final LiveData<Resource<CoursePage>> resultLiveData;
    public final Lazy webApiManager;
    public final Lazy executor;

    /**
     * getValue creates the executor if nothing has used it yet, then shutdown stops it from taking
     * new work.
     */
    @Override
    public void onCleared() {
        ((ExecutorService) executor.getValue()).shutdown();
    }

    public MaterialMainViewModel(Application application) {
        super(application);

        executor = LazyKt.lazy(ThreadPoolProvider.instance);
        webApiManager = LazyKt.lazy(new WebApiManagerProvider());
        results = new MutableLiveData<>();
        resultLiveData = results;

    }

    /**
     * The Lambda arity 0 matches Function0; Lazy runs invoke once, the first time webApiManager is
     * read.
     */
    private final class WebApiManagerProvider extends Lambda<ApiManager> implements Function0<ApiManager> {
        WebApiManagerProvider() {
            super(0);
        }

        @Override
        public ApiManager invoke() {
            return ApiManager.getInstance(MaterialMainViewModel.this.getApplication());
        }
    }

    // Wraps a single object in an array; anything that is neither an object nor an array becomes empty.
    public static final JSONArray toJsonArray(MaterialMainViewModel viewModel, Object value) {
        JSONArray array;
        // For example, JSONObject.NULL is neither type and gives an empty array, while a JSONArray
        // is returned as the same instance, not copied.
        if (value == null) {
            array = new JSONArray();
        } else if (value instanceof JSONObject) {
            array = new JSONArray();
            array.put(value);
        } else if (value instanceof JSONArray) {
            array = (JSONArray) value;
        } else {
            array = new JSONArray();
        }

        return array;
    }

}
