/*
 * Holds the violence-prevention content for the screen and lazily obtains ApiManager from the
 * Application context. contentState is the writable LiveData that ViolencePreventionCallback sets.
 * content is the same object cast to read-only LiveData, so values the callback sets reach
 * observers of getContent.
 */
package app.prevention;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.api.ApiManager;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class ViolencePreventionViewModel extends AndroidViewModel {

    public final MutableLiveData contentState;
    public final Lazy apiManager;
    public final LiveData<ViolencePreventionItem> content;

    public final LiveData<ViolencePreventionItem> getContent() {
        return this.content;
    }

    public final MutableLiveData getContentState() {
        return contentState;
    }

    public ViolencePreventionViewModel(Application application) {
        super(application);

        this.apiManager = kotlin.LazyKt.lazy(new Function0() {
            @Override
            public final ApiManager invoke() {
                return ApiManager.getInstance((Context) getApplication());
            }
        });
        // Starts with no value, so observers receive nothing until the callback sets an item or
        // null.
        this.contentState = new MutableLiveData();
        this.content = (LiveData) contentState;
    }
}
