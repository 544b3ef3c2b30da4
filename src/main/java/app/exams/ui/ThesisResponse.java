/*
 * Gson-mapped envelope of the thesis call, with an "Error" flag, a "msg" text and the Thesis under
 * "response". Only the Thesis has a getter; equals, hashCode and toString cover all three fields.
 */
package app.exams.ui;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ThesisResponse {

    /**
     * Gson matches keys case-sensitively, so the capital "Error" must match the JSON exactly.
     */
    @SerializedName("Error")
    private boolean error;

    @SerializedName("msg")
    private String msg;

    /**
     * Null when the response has no "response" key.
     */
    @SerializedName("response")
    private Thesis thesis;

    public final Thesis getThesis() {
        return thesis;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ThesisResponse)) return false;

        ThesisResponse response = (ThesisResponse) other;

        if (error != response.error) return false;
        if (!Intrinsics.areEqual(msg, response.msg)) return false;
        if (!Intrinsics.areEqual(thesis, response.thesis)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Example: error true, msg and thesis both null gives 1, then 31, then 961.
        int result = error ? 1 : 0;
        result = 31 * result + (msg != null ? msg.hashCode() : 0);
        result = 31 * result + (thesis != null ? thesis.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ThesisResponse(" +
                "error=" + error + ", " +
                "msg=" + msg + ", " +
                "thesis=" + thesis + ")";
    }
}
