/*
 * Carries either a transaction list with an empty description, or a message as the description
 * with no transactions.
 */
package app.finance.request;

import app.finance.model.FinanceTransaction;

import java.util.List;

public class TransactionQuery {

    public List<FinanceTransaction> transactions;
    public String description;

    public TransactionQuery(String message) {
        transactions = null;
        description = message;
    }

    public TransactionQuery(List<FinanceTransaction> transactions) {
        this.transactions = transactions;
        this.description = "";
    }
}
