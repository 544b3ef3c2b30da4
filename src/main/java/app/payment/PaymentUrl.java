/*
 * Gson-mapped response holding the payment URL; equality and hash depend only on url, with two
 * null urls equal and a null url hashing to 0.
 */
package app.payment;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class PaymentUrl {
    @SerializedName("url")
    private String url;

    public final String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof PaymentUrl && Objects.equals(url, ((PaymentUrl) o).url);
    }

    @Override
    public int hashCode() {
        return url != null ? url.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "PayNow(url=" + url + ")";
    }
}
