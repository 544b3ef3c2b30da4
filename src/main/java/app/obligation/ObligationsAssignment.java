/*
 * Serializable Gson model for one assignment row, holding only a name that stays an empty string
 * when the JSON omits the "Naziv" key.
 */
package app.obligation;

import java.io.Serializable;

import app.util.LayoutUtils;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ObligationsAssignment implements Serializable {
    @SerializedName("Naziv")
    private String name ="";

    public final String getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hashCode both rest solely on name: Intrinsics.areEqual compares
        // null-safely, and hashCode maps a null name to 0 so the two stay consistent.
        if (this != obj) {
            if (obj instanceof ObligationsAssignment) {
                ObligationsAssignment obligationsAssignment = (ObligationsAssignment) obj;
                if (Intrinsics.areEqual(this.name, obligationsAssignment.name)) {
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
        return str != null ? str.hashCode() : 0;
    }

    @Override
    public String toString() {
        return LayoutUtils.appendAndBuild(LayoutUtils.newBuilder("ObligationsAssignment(name="), this.name, ")");
    }
}
