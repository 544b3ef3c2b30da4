/*
 * Serializable Gson model for a course, identified by its name alone for equality, hashing and
 * text output.
 */
package app.obligation;

import java.io.Serializable;

import app.util.LayoutUtils;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ObligationsCourse implements Serializable {
    @SerializedName("naziv")
    private final String name;

    /**
     * The no-argument constructor gives deserialisation a starting instance with an empty name,
     * which values from the JSON then overwrite.
     */
    public ObligationsCourse() {
        this.name = "";
    }

    // bit 0 of mask selects the default (empty) name
    public ObligationsCourse(String name, int mask) {
        // With mask 1 the passed name is ignored, so new ObligationsCourse(null, 1) yields name
        // ""; with mask 0 the argument is kept as given, null included.
        if ((mask & 1) != 0) {
            name = "";
        }
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ObligationsCourse) {
                ObligationsCourse obligationsCourse = (ObligationsCourse) obj;
                if (Intrinsics.areEqual(this.name, obligationsCourse.name)) {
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
        return LayoutUtils.appendAndBuild(LayoutUtils.newBuilder("ObligationsCourse(name="), this.name, ")");
    }
}
