/*
 * Serializable Gson model for one task row whose single name field, read from "naziv" and empty by
 * default, decides equality, hashing and text form.
 */
package app.obligation;

import java.io.Serializable;

import app.util.LayoutUtils;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ObligationsTask implements Serializable {
    @SerializedName("naziv")
    private String name ="";

    public final String getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ObligationsTask) {
                ObligationsTask obligationsTask = (ObligationsTask) obj;
                if (Intrinsics.areEqual(this.name, obligationsTask.name)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null name hashes to 0, matching the null-safe comparison in equals, so equal tasks
        // always share a hash code.
        String str = this.name;
        return str != null ? str.hashCode() : 0;
    }

    @Override
    public String toString() {
        return LayoutUtils.appendAndBuild(LayoutUtils.newBuilder("ObligationsTask(name="), this.name, ")");
    }
}
