/*
 * Top-level Gson target for the grades response, whose sole field maps the ObjectInfoCollection
 * object. Its getter returns null when that key is missing, so callers must check before calling
 * getGrades; equality and hashing delegate to that single field, with null hashing to 0.
 */
package app.grades.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class GradesInfoCollectionWrapper {

    @SerializedName("ObjectInfoCollection")
    private GradesInfoCollection gradesInfoCollection;

    public GradesInfoCollectionWrapper() {
    }

    public GradesInfoCollection getGradesInfoCollection() {
        return gradesInfoCollection;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) return true;

        if(other instanceof GradesInfoCollectionWrapper) {
            GradesInfoCollectionWrapper collectionWrapper = (GradesInfoCollectionWrapper) other;
            return Objects.equals(gradesInfoCollection, collectionWrapper.gradesInfoCollection);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return gradesInfoCollection != null ? gradesInfoCollection.hashCode() : 0;
    }

    public String toString() {
        return "GradesInfoCollectionWrapper("
                + "gradesInfoCollection=" + gradesInfoCollection + ")";
    }
}
