/*
 * Retrofit callback for loadCategories that sets a NameSet on the view model's categoriesLiveData,
 * holding either the category list or a message to show. On HTTP or connection failure it posts
 * the message and then clears the field, so the current observer still gets the error while the
 * view model no longer caches it.
 */
package app.library;

import app.api.ApiEnvelope;
import app.api.ResultBody;
import app.model.dto.NameSet;
import app.model.parcel.NamedItem;

import com.selmetec.itacademy.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoriesCallback implements Callback<ApiEnvelope<List<NamedItem>>> {

    private final LibraryViewModel viewModel;

    public CategoriesCallback(LibraryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<ApiEnvelope<List<NamedItem>>> call, Response<ApiEnvelope<List<NamedItem>>> response) {
        if (!response.isSuccessful()) {
            this.viewModel.categoriesLiveData.setValue(new NameSet(response.code() + " " + response.message()));
            // A failed load is not kept, so the next loadCategories asks again.
            this.viewModel.categoriesLiveData = null;
            return;
        }

        ResultBody<List<NamedItem>> resultBody = response.body().result;

        // A response text is shown even when hasError is false, so the data is used only when
        // neither check catches the reply.
        if (resultBody.responseText != null) { // 1st check: server sent a response text
            this.viewModel.categoriesLiveData.setValue(new NameSet(resultBody.responseText));
        } else if (!resultBody.hasError) { // 2nd check: there is no server error
            this.viewModel.categoriesLiveData.setValue(new NameSet(resultBody.data));
        } else { // server error without a response text
            this.viewModel.categoriesLiveData.setValue(new NameSet(viewModel.getApplication().getString(R.string.error_unknown)));
        }
    }

    @Override
    public void onFailure(Call<ApiEnvelope<List<NamedItem>>> call, Throwable t) {
        // Same order as a failed response: the error goes to the present LiveData before the field
        // is dropped.
        this.viewModel.categoriesLiveData.setValue(new NameSet(viewModel.getApplication().getString(R.string.error_message_internet_connection)));
        this.viewModel.categoriesLiveData = null;
    }
}
