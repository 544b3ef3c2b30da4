/*
 * Wraps the financial transaction list from a response. getFinanceTransactions returns a fresh
 * empty list when Gson left the field null, so callers can iterate without a null check.
 */
package app.finance.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TransactionsInfo {

    @SerializedName("FinanceTransactionInfo")
    private List<FinanceTransaction> financeTransactions;

    public List<FinanceTransaction> getFinanceTransactions() {
        if (financeTransactions == null) {
            return new ArrayList<>();
        }
        return financeTransactions;
    }
}
