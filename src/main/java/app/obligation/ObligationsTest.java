/*
 * Serializable Gson model for one test that pairs a name with a done flag read from "radio_test",
 * which stays true when the key is absent. Both fields take part in equality, hashing and
 * toString.
 */
package app.obligation;

import java.io.Serializable;

import app.util.LayoutUtils;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ObligationsTest implements Serializable {
    @SerializedName("naziv")
    private String name = "";
    @SerializedName("radio_test")
    private boolean done = true;

    public final boolean getDone() {
        return this.done;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ObligationsTest) {
                ObligationsTest obligationsTest = (ObligationsTest) obj;
                if (Intrinsics.areEqual(this.name, obligationsTest.name) && this.done == obligationsTest.done) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.name;
        // The hash is the name hash times 31, plus 1 when done or 0 otherwise: a test named "A"
        // that is done gives 65 * 31 + 1 = 2016.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        boolean z = this.done;
        if (z) {
            z = true;
        }
        return hashCode + (z ? 1 : 0);
    }

    @Override
    public String toString() {
        return LayoutUtils.appendBooleanAndBuild(LayoutUtils.newBuilder("ObligationsTest(name=").append(this.name).append(", done="), this.done, ")");
    }
}
