/*
 * Bill totals mapped by Gson, each field filled from the JSON key named in its annotation. @Keep
 * stops shrinking from stripping or renaming the class and its fields, which would break that
 * mapping.
 */
package com.selmetec.dls.features.finance.model;

import androidx.annotation.Keep;

import app.api.DateFormatter;

import com.google.gson.annotations.SerializedName;

/**
 * Bill for paying.
 */
@Keep
public class Bill {

    @SerializedName("TotalBilling")
    public double totalBilling;

    @SerializedName("TotalForPayment")
    public double forPayment;

    @SerializedName("AmountOfLastIncome")
    public double lastIncome;

    @SerializedName("AvgInstallment")
    public double averageInstallment;

    @SerializedName("TotalBalance")
    private double balance;

    @SerializedName("LastPaymentDate")
    private String lastPaymentDate;

    /**
     * @return paid amount (total billing minus balance) as text
     */
    public String paidOut() {

        // Example: 1200.0 billed with a 450.0 balance gives "750.0".
        return (String.valueOf(totalBilling - balance));
    }

    /**
     * @return lastPaymentDate formatted
     */
    public String lastPaymentDate() {

        return DateFormatter.formatDate(this.lastPaymentDate);
    }
}
