/*
 * Carries the server's answer to a program certificate request: an error flag and a message,
 * mapped by Gson. ProgramCertCallback also builds one to report a failure. Equality and hashing
 * cover both fields.
 */
package app.certification;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ProgramCertResponse {
    @SerializedName("error")
    private final boolean error;

    @SerializedName("message")
    private final String message;

    public final boolean getError() {
        return this.error;
    }

    public final String getMessage() {
        return this.message;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ProgramCertResponse) {
                ProgramCertResponse programCertResponse = (ProgramCertResponse) obj;
                // Equal only when both the flag and the message, compared null-safely, match.
                if (this.error != programCertResponse.error || !Intrinsics.areEqual(this.message, programCertResponse.message)) {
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
        // error=true with message hash h gives 31 + h; error=false gives h.
        int i5 = (this.error ? 1 : 0) * 31;
        String str = this.message;
        return i5 + (str != null ? str.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ProgramCertResponse(error=");
        sb.append(this.error);
        sb.append(", message=");
        sb.append(this.message);
        sb.append(")");
        return sb.toString();
    }

    public ProgramCertResponse(boolean z, String str) {
        // The message must be non-null; the failure path in ProgramCertCallback passes the error
        // text here.
        Intrinsics.checkNotNullParameter(str, "message");
        this.error = z;
        this.message = str;
    }
}
