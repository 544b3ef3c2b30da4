/*
 * Shows the finance summary and a period-filtered transaction list by linking a FinanceViewModel,
 * two Retrofit callbacks and EventBus. onViewCreated binds the views, fills the period spinner,
 * fetches the bill summary once per view model and observes financeState and debtState. Each
 * spinner selection sends a transactions request; DebtCallback feeds the result into debtState,
 * and FinanceObserver draws it. Taps on a transaction's account arrive as TextQuery events and
 * open TransactionInfoDialog, while a tap on the total debt opens DebtInfoDialog. The view model
 * outlives the view, so on recreation the summary is redelivered from the cached state instead of
 * being fetched again.
 */
package app.finance;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiEnvelope;
import app.api.ApiManager;
import app.api.BaseFragment;
import app.finance.model.BillResponse;
import app.finance.model.BillingInfo;
import app.finance.model.TransactionsInfo;
import app.finance.request.FinanceQuery;
import app.finance.request.TextQuery;

import app.util.LayoutUtils;

import com.selmetec.dls.features.WebApi;
import com.selmetec.dls.features.finance.model.Bill;
import com.selmetec.itacademy.R;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;

import retrofit2.Call;

public class FinanceFragment extends BaseFragment implements AdapterView.OnItemSelectedListener {

    public TextView totalDebtView;

    public TextView paidOutView;

    public TextView overdueView;

    public TextView lastPaymentView;

    public TextView lastPaymentDateView;

    public TextView averageInstallmentView;

    public Spinner periodSpinner;

    public ProgressBar progressBar;

    public RecyclerView recyclerView;

    /**
     * Shared with FinanceObserver, which replaces the contents of this adapter's list when new
     * transactions arrive.
     */
    public TransactionAdapter adapter;

    /**
     * Parallel to the finance_transaction_periods spinner entries: the value at a spinner position
     * is the period parameter sent for that position. Both arrays therefore need the same length
     * and order.
     */
    public int[] transactionValues;

    public static final int REQUEST_CODE = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_finance;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        totalDebtView = (TextView) view.findViewById(R.id.finance_total_dept);
        paidOutView = (TextView) view.findViewById(R.id.finance_paid_out);
        overdueView = (TextView) view.findViewById(R.id.finance_amount_overdue);
        lastPaymentView = (TextView) view.findViewById(R.id.finance_last_payment);
        lastPaymentDateView = (TextView) view.findViewById(R.id.finance_last_payment_date);
        averageInstallmentView = (TextView) view.findViewById(R.id.finance_average_installment);
        periodSpinner = (Spinner) view.findViewById(R.id.spinner);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        transactionValues = getResources().getIntArray(R.array.finance_transaction_values);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(requireContext(),
                R.array.finance_transaction_periods, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        periodSpinner.setAdapter(adapter);
        // Once laid out, the spinner reports its initial selection to this listener, which loads
        // transactions for position 0.
        periodSpinner.setOnItemSelectedListener(this);

        this.adapter = new TransactionAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(this.adapter);

        // The view model is scoped to this fragment, so onItemSelected gets the same instance and
        // its LiveData fields outlive a recreated view.
        FinanceViewModel viewModel = new ViewModelProvider(this).get(FinanceViewModel.class);
        // A null financeState means the summary was never requested for this view model. Creating
        // the state here and enqueuing the call only then keeps rotation from sending the request
        // again.
        if (viewModel.financeState == null) {
            viewModel.financeState = new MutableLiveData<>();

            WebApi webApi = viewModel.webApi;
            ApiManager apiManager = ApiManager.getInstance(viewModel.getApplication());
            Call<ApiEnvelope<BillResponse>> financeCallback =
                    webApi.finances("FinansijeServis.vratiPodatke", "",
                            apiManager.getWebPreferencesKey(), 1);
            financeCallback.enqueue(new FinanceCallback(viewModel));
        }

        // Every state hides the progress bar. A state with an empty note and a bill fills the
        // summary views; any other state shows its note as a toast.
        viewModel.financeState.observe(getViewLifecycleOwner(), (Observer) currentState -> {
            FinanceQuery financeQuery = (FinanceQuery) currentState;
            progressBar.setVisibility(View.GONE);
            if (financeQuery.note.isEmpty()) {
                BillResponse billResponse = financeQuery.bill;
                if (billResponse != null) {
                    Bill debt = billResponse.bill;
                    BillingInfo debts = billResponse.debts;

                    // The listener is replaced on each new state, so it always opens the debts of
                    // the latest bill.
                    totalDebtView.setOnClickListener(new DebtClickListener(this, debts));
                    totalDebtView.setText(String.valueOf(debt.totalBilling));
                    overdueView.setText(String.valueOf(debt.forPayment));
                    lastPaymentView.setText(String.valueOf(debt.lastIncome));
                    lastPaymentDateView.setText(debt.lastPaymentDate());
                    averageInstallmentView.setText(String.valueOf(debt.averageInstallment));
                    paidOutView.setText(debt.paidOut());

                    return;
                }
            }
            // Reached for an error note, or for an empty note with no bill, in which case the
            // toast text is empty.
            Toast.makeText(requireContext(), financeQuery.note, Toast.LENGTH_SHORT).show();
        });

        // debtState may already exist from an earlier view; in that case its last transaction
        // state is redelivered to the new observer.
        if (viewModel.debtState == null) {
            viewModel.debtState = new MutableLiveData<>();
        }
        viewModel.debtState.observe(getViewLifecycleOwner(), new FinanceObserver(this));

        // Paired with the unregister in onDestroyView; TextQuery posts from transaction rows reach
        // openTransactionInfoDialog only in between.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must stay paired with the register call in onViewCreated, because EventBus throws if a
        // subscriber registers twice, which a recreated view would otherwise cause.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        FinanceViewModel viewModel = new ViewModelProvider(this).get(FinanceViewModel.class);
        // The position indexes transactionValues; for example, selecting the third period sends
        // transactionValues[2].
        int transactionValue = transactionValues[position];

        WebApi webApi = viewModel.webApi;
        ApiManager apiManager = ApiManager.getInstance(viewModel.getApplication());
        Call<ApiEnvelope<TransactionsInfo>> transactionsCallback = webApi
                .transactions("FinansijeServis.transakcije", "",
                        apiManager.getWebPreferencesKey(), 1, transactionValue);
        // The response arrives in DebtCallback, which sets debtState, and the observer added in
        // onViewCreated renders it.
        transactionsCallback.enqueue(new DebtCallback(viewModel));

        if (viewModel.debtState == null) {
            viewModel.debtState = new MutableLiveData<>();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * EventBus runs this on the posting thread by default, and TransactionClickListener posts from
     * a click on the main thread, where showing a dialog is allowed.
     */
    @Subscribe
    public void openTransactionInfoDialog(TextQuery query) {
        String accountId = query.text;

        String tag = TransactionInfoDialog.TAG;

        // "arg_account" is the key TransactionInfoDialog reads in onCreate.
        Bundle arguments1 = LayoutUtils.stringBundle("arg_account", accountId);
        TransactionInfoDialog transactionInfoDialog = new TransactionInfoDialog();
        transactionInfoDialog.setArguments(arguments1);
        transactionInfoDialog.show(getParentFragmentManager(), TransactionInfoDialog.TAG);
    }
}
