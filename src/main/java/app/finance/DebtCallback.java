/*
 * Turns the Retrofit result of the transactions request into a TransactionQuery set on the view
 * model's debtState, which FinanceObserver renders. Each outcome ends in one setValue. HTTP
 * errors, server text, server errors and network failure each give a message, and success gives
 * the transaction list. Retrofit on Android delivers these callbacks on the main thread, which
 * setValue requires.
 */
package app.finance;

import app.api.ApiEnvelope;
import app.api.ResultBody;
import app.finance.model.FinanceTransaction;
import app.finance.model.TransactionsInfo;
import app.finance.request.TransactionQuery;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DebtCallback implements Callback<ApiEnvelope<TransactionsInfo>> {

    public final FinanceViewModel viewModel;

    public DebtCallback(FinanceViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<ApiEnvelope<TransactionsInfo>> call, Response<ApiEnvelope<TransactionsInfo>> response) {
        if (!response.isSuccessful()) {
            // An HTTP error becomes a message made of the status code and reason, for example "500
            // Internal Server Error".
            viewModel.debtState.setValue(new TransactionQuery(response.code() + " " + response.message()));
        } else {

            ApiEnvelope<TransactionsInfo> envelope = response.body();

            ResultBody resultBody = envelope.result;
            String responseText = resultBody.responseText;
            // A non-null responseText is reported before hasError is checked, so it takes
            // precedence when both are set.
            if (responseText != null) {
                viewModel.debtState.setValue(new TransactionQuery(resultBody.responseText));
                return;
            }

            if (resultBody.hasError) {
                viewModel.debtState.setValue(new TransactionQuery(resultBody.message));
                return;
            }

            // This cast is reached only when neither responseText nor hasError flagged a problem.
            TransactionsInfo transactionFundResponse = (TransactionsInfo) resultBody.data;
            List<FinanceTransaction> transactions = transactionFundResponse.getFinanceTransactions();
            viewModel.debtState.setValue(new TransactionQuery(transactions));
        }
    }

    @Override
    public void onFailure(Call<ApiEnvelope<TransactionsInfo>> call, Throwable t) {
        viewModel.debtState.setValue(new TransactionQuery("Check your internet connection"));
    }
}
