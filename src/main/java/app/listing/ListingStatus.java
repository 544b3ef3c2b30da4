/*
 * Holds the two integer flags returned after sending a listing choice, parsed by Gson from
 * "isSaved" and "paymentAllowed". equals, hashCode and toString all cover both fields, so two
 * statuses are equal exactly when both integers match.
 */
package app.listing;

import com.google.gson.annotations.SerializedName;

import app.support.StringBuilders;

public final class ListingStatus {
    @SerializedName("isSaved")
    private int isSaved;
    @SerializedName("paymentAllowed")
    private int paymentAllowed;

    public final int getPaymentAllowed() {
        return this.paymentAllowed;
    }

    public final int getSaved() {
        return this.isSaved;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ListingStatus) {
                ListingStatus listingStatus = (ListingStatus) obj;
                if (this.isSaved == listingStatus.isSaved && this.paymentAllowed == listingStatus.paymentAllowed) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // For example, isSaved 1 and paymentAllowed 0 give 1*31+0 = 31.
        return (this.isSaved * 31) + this.paymentAllowed;
    }

    public String toString() {
        StringBuilder builder = StringBuilders.newBuilder("ListingSend(isSaved=");
        builder.append(this.isSaved);
        builder.append(", paymentAllowed=");
        return StringBuilders.finishWithInt(builder, this.paymentAllowed, ")");
    }
}
