/*
 * Holds the server's reply to a certificate request as three Gson-mapped fields: an error flag, a
 * message and paymentAllowed as an int. It is a value type that is compared and hashed on all
 * three fields, and CourseCertResponseCallback also builds one locally to carry a failure.
 */
package app.certification;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class CourseCertResponse {
    @SerializedName("error")
    private final boolean error;

    @SerializedName("message")
    private final String message;

    @SerializedName("paymentAllowed")
    private final int paymentAllowed;

    public final boolean getError() {
        return this.error;
    }

    public final String getMessage() {
        return this.message;
    }

    public final int getPaymentAllowed() {
        return this.paymentAllowed;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference returns true at once and another type returns false; otherwise every
        // field must match, with message compared null-safely.
        if (this != obj) {
            if (obj instanceof CourseCertResponse) {
                CourseCertResponse courseCertResponse = (CourseCertResponse) obj;
                if (this.error != courseCertResponse.error || !Intrinsics.areEqual(this.message, courseCertResponse.message) || this.paymentAllowed != courseCertResponse.paymentAllowed) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Fields fold in declaration order with multiplier 31. For error=true, message hash h and
        // paymentAllowed=2, the result is (31 + h) * 31 + 2.
        int i6 = (this.error ? 1 : 0) * 31;
        String str = this.message;
        return ((i6 + (str != null ? str.hashCode() : 0)) * 31) + this.paymentAllowed;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CourseCertResponse(error=");
        sb.append(this.error);
        sb.append(", message=");
        sb.append(this.message);
        sb.append(", paymentAllowed=");
        sb.append(this.paymentAllowed);
        sb.append(")");
        return sb.toString();
    }

    public CourseCertResponse(boolean z, String str, int i2) {
        // The message must be non-null; the error path in CourseCertResponseCallback passes the
        // reported error text here.
        Intrinsics.checkNotNullParameter(str, "message");
        this.error = z;
        this.message = str;
        this.paymentAllowed = i2;
    }
}
