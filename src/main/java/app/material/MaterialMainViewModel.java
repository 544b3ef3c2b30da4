package app.material;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.api.ApiManager;
import app.api.CoursePage;
import app.api.Resource;

import g.o.p;

import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the main material page. MaterialMainTask writes results, and observers see it through
 * resultLiveData.
 */
public final class MaterialMainViewModel extends g.o.a {
    public final p<Resource<CoursePage>> results;
    public final LiveData<Resource<CoursePage>> resultLiveData;
    public final j.c webApiManager;
    public final j.c executor;

    /**
     * shutdown() lets queued tasks finish but rejects any new submissions.
     */
    @Override
    public void a() {
        ((ExecutorService) executor.getValue()).shutdown();
    }

    public MaterialMainViewModel(Application application) {
        super(application);

        executor = b.d.a.d.a.B(ThreadPoolProvider.INSTANCE);
        webApiManager = b.d.a.d.a.B(new WebApiManagerProvider());
        results = new p<>();
        resultLiveData = results;

    }

    private final class WebApiManagerProvider extends j.l.c.h_2 implements j.l.b.a<ApiManager> {
        WebApiManagerProvider() {
            super(0);
        }

        @Override
        public ApiManager a() {
            return ApiManager.getInstance(MaterialMainViewModel.this.c);
        }
    }

    // Wraps a single object in an array; anything that is neither an object nor an array becomes empty.
    public static final JSONArray toJsonArray(MaterialMainViewModel viewModel, Object value) {
        JSONArray array;
        // A JSON null from opt() arrives as JSONObject.NULL, not null, so it lands in the final
        // branch and becomes empty.
        if (value == null) {
            array = new JSONArray();
        } else if (value instanceof JSONObject) {
            array = new JSONArray();
            array.put(value);
        } else if (value instanceof JSONArray) {
            // The same instance is returned, not a copy.
            array = (JSONArray) value;
        } else {
            array = new JSONArray();
        }

        return array;
    }

}
