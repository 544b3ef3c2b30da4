/*
 * Bridges the repository list request to LiveData. A success posts a RepositoryState with the
 * categories and an empty message. An error posts one with null categories and the error message,
 * which RepositoryObserver shows in the empty view.
 */
package app.course.repository;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.api.BaseCallback;
import app.model.material.Category;

import java.util.List;

public final class RepositoryCallback extends BaseCallback<List<Category>> {
    public final MutableLiveData liveData;

    public RepositoryCallback(RepositoryStore repositoryStore, MutableLiveData liveData,
                              Context context) {
        super(context);
        this.liveData = liveData;
    }

    @Override
    public void onSuccess(List<Category> data) {
        this.liveData.postValue(
                new RepositoryState(data, "")
        );
    }

    @Override
    public void onError(int errorCode, String errorMessage,
                           Throwable throwable) {
        liveData.postValue(new RepositoryState(null, errorMessage));
    }
}
