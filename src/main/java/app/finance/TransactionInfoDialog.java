/*
 * Shows the order items of one account. onCreate reads the account id and gets the web API and
 * token, and onCreateView finds the views and registers on EventBus. onViewCreated then sets the
 * title, installs an empty adapter, shows the progress bar and sends the item request. The
 * Retrofit callback does not touch views; it posts an ItemListQuery, which onTransactionInfoLoaded
 * receives to hide the progress bar and fill the list. Registration happens earlier in the
 * lifecycle than the request, so a result cannot be posted before the dialog listens.
 */
package app.finance;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import androidx.fragment.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiEnvelope;
import app.api.ApiManager;
import app.api.ResultBody;
import app.finance.model.OrderItemsResponse;
import app.finance.model.OrderItem;
import app.finance.request.ItemListQuery;

import com.selmetec.dls.features.WebApi;
import com.selmetec.itacademy.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionInfoDialog extends DialogFragment {

    /**
     * The simple class name, used as the fragment manager tag when the dialog is shown.
     */
    public static final String TAG = TransactionInfoDialog.class.getSimpleName();

    public WebApi webApi;

    /**
     * Key from ApiManager that is sent with the request; it is read once in onCreate.
     */
    public String token;

    public ProgressBar progressBar;

    public RecyclerView recyclerView;

    public String accountId;

    public TransactionInfoAdapter adapter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Arguments must be set before creation, under the key that
        // FinanceFragment.openTransactionInfoDialog writes.
        accountId = getArguments().getString("arg_account");

        ApiManager apiManager = ApiManager.getInstance(requireContext());
        webApi = apiManager.getWebApi();
        token = apiManager.getWebPreferencesKey();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_transaction_info, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Registered here and unregistered in onDestroyView, so results are taken only while this view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onTransactionInfoLoaded(ItemListQuery query) {
        // Runs on the posting thread, and Retrofit callbacks on Android run on the main thread, so
        // these view updates happen there. The adapter used here is set in onViewCreated before
        // the request that leads to this method is sent.
        progressBar.setVisibility(View.GONE);
        TransactionInfoAdapter adapter = this.adapter;
        List<OrderItem> items = query.items;
        // The adapter's own list is refilled rather than replaced, so the adapter keeps reading
        // the same object.
        adapter.transactions.clear();
        adapter.transactions.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // For example, account "A-17" gives the title "Info: A-17".
        getDialog().setTitle(String.format("Info: %s", accountId));
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new TransactionInfoAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);

        progressBar.setVisibility(View.VISIBLE);
        // Resolved before enqueuing because getString needs the fragment to be attached, which may
        // no longer be true when onFailure runs.
        final String connectionError = getString(R.string.error_message_internet_connection);
        webApi.transactionInfo("FinansijeServis.stavkeRacuna", "",
                token, 1, accountId)
                .enqueue(new Callback<ApiEnvelope<OrderItemsResponse>>() {
                    @Override
                    public void onResponse(Call<ApiEnvelope<OrderItemsResponse>> call, Response<ApiEnvelope<OrderItemsResponse>> response) {
                        if (!response.isSuccessful()) {
                            // An HTTP error becomes a message such as "503 Service Unavailable".
                            EventBus.getDefault().post(new ItemListQuery(response.code() + " " + response.message()));
                            return;
                        }

                        ApiEnvelope<OrderItemsResponse> envelope = response.body();
                        ResultBody resultBody = envelope.result;
                        // A server-side error posts its message in the query instead of items.
                        if (resultBody.hasError) {
                            EventBus.getDefault().post(new ItemListQuery(resultBody.message));
                            return;
                        }

                        OrderItemsResponse transactionInfoResponse = (OrderItemsResponse) resultBody.data;
                        // On success the order item list is posted, and onTransactionInfoLoaded
                        // copies it into the adapter.
                        EventBus.getDefault().post(new ItemListQuery(transactionInfoResponse.orderItems));
                    }

                    @Override
                    public void onFailure(Call<ApiEnvelope<OrderItemsResponse>> call, Throwable t) {
                        EventBus.getDefault().post(new ItemListQuery(connectionError));
                    }
                });
    }
}
