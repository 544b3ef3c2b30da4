/*
 * Holds one financial transaction read by Gson. The creation date stays as the raw string and is
 * only reformatted through DateFormatter when getCreateDate is called.
 */
package app.finance.model;

import app.api.DateFormatter;

import com.google.gson.annotations.SerializedName;

public class FinanceTransaction {
    @SerializedName("Details")
    public String details;
    @SerializedName("Description")
    public String description;
    @SerializedName("Income")
    public double income;
    @SerializedName("Outcome")
    public double outcome;
    @SerializedName("CreateDate")
    private String createDate;
    @SerializedName("Account")
    public String account;

    public String getCreateDate() {
        return DateFormatter.formatDate(createDate);
    }
}
