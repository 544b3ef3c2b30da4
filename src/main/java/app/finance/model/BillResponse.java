/*
 * Gson maps the three keyed parts of a bill response onto a Bill, its debts and its financial
 * transactions.
 */
package app.finance.model;

import com.selmetec.dls.features.finance.model.Bill;
import com.google.gson.annotations.SerializedName;

public class BillResponse {
    @SerializedName("Racun")
    public Bill bill;
    @SerializedName("Dugovanja")
    public BillingInfo debts;
    @SerializedName("FinansijskeTransakcije")
    public TransactionsInfo transactions;
}
