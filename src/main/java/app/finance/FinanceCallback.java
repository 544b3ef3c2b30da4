/*
 * Maps the Retrofit result of the bill request to a FinanceQuery on the view model's financeState,
 * which FinanceFragment observes. The checks run in a fixed order and the first match wins: HTTP
 * failure, then server responseText, then hasError, and only then the BillResponse payload. A
 * network failure produces a fixed message.
 */
package app.finance;

import app.api.ApiEnvelope;
import app.api.ResultBody;
import app.finance.model.BillResponse;
import app.finance.request.FinanceQuery;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FinanceCallback implements Callback<ApiEnvelope<BillResponse>> {

    public final FinanceViewModel viewModel;

    public FinanceCallback(FinanceViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<ApiEnvelope<BillResponse>> call, Response<ApiEnvelope<BillResponse>> response) {
        if (!response.isSuccessful()) {
            // For example, status 404 yields "404 " followed by the reason phrase.
            viewModel.financeState.setValue(new FinanceQuery(response.code() + " " + response.message()));
            return;
        }

        ResultBody resultBody = response.body().result;

        String responseText = resultBody.responseText;
        if (responseText != null) {
            viewModel.financeState.setValue(new FinanceQuery(responseText));
            return;
        }

        if (resultBody.hasError) {
            viewModel.financeState.setValue(new FinanceQuery(resultBody.message));
            return;
        }

        // This is reached only when no earlier check returned, so the payload is expected to be a
        // BillResponse.
        BillResponse billResponse = (BillResponse) resultBody.data;
        viewModel.financeState.setValue(new FinanceQuery(billResponse));
    }

    @Override
    public void onFailure(Call<ApiEnvelope<BillResponse>> call, Throwable t) {
        viewModel.financeState.setValue(new FinanceQuery("Check your internet connection!"));
    }
}
