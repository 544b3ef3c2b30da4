/*
 * Carries either a bill response with an empty note, or a note with no bill.
 */
package app.finance.request;

import app.finance.model.BillResponse;

public class FinanceQuery {

    public BillResponse bill;
    public String note;

    public FinanceQuery(BillResponse bill) {
        this.bill = bill;
        this.note = "";
    }

    public FinanceQuery(String note) {
        this.bill = null;
        this.note = note;
    }
}
