/*
 * Wraps the service-item list from a response, and the getter returns a fresh empty list when Gson
 * left the field null.
 */
package app.finance.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BillingInfo {

    @SerializedName("BillingInfo")
    private List<ServiceItem> billingInfo;

    public List<ServiceItem> getBillingInfo() {
        if (billingInfo == null) {
            return new ArrayList<>();
        }
        return billingInfo;
    }
}
