/*
 * Gson-mapped body of the grades response, holding the list of subject Grades plus two code books
 * whose entries are kept untyped. getGrades unwraps the ObjectInfos and ObjectInfo nesting and
 * returns an empty list when either level is missing, so adapter and view code can treat an absent
 * section like an empty one. Every nested class follows the outer pattern: a Gson-populated field,
 * null-aware equals and hashCode, and a recursive toString, so whole responses can be compared or
 * logged as values.
 */
package app.grades.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Objects;

public final class GradesInfoCollection {

    @SerializedName("ObjectInfos")
    private GradesInfos gradesInfos;

    @SerializedName("MarkTypeCodeBook")
    private MarkTypeCodeBook markTypeCodeBook;

    @SerializedName("SchoolYearParts")
    private SchoolYearPartsWrapper schoolYearPartsWrapper;

    public GradesInfoCollection() {
    }

    public ArrayList<Grade> getGrades() {
        // As with Grade.getMarks, the stored list is returned when present and a new empty one
        // otherwise, so edits to the result persist only in the first case.
        return gradesInfos != null && gradesInfos.getGrades() != null ? gradesInfos.getGrades() : new ArrayList<>();
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) return true;

        if(other instanceof GradesInfoCollection) {
            GradesInfoCollection collection = (GradesInfoCollection) other;
            return Objects.equals(gradesInfos, collection.gradesInfos) && Objects.equals(markTypeCodeBook, collection.markTypeCodeBook) && Objects.equals(schoolYearPartsWrapper, collection.schoolYearPartsWrapper);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Fields are combined in the same order equals compares them; with all three sections null
        // the hash is 0.
        int result = gradesInfos != null ? gradesInfos.hashCode() : 0;
        result = 31 * result + (markTypeCodeBook != null ? markTypeCodeBook.hashCode() : 0);
        result = 31 * result + (schoolYearPartsWrapper != null ? schoolYearPartsWrapper.hashCode() : 0);
        return result;
    }

    public String toString() {
        return "GradesInfoCollection("
                + "gradesInfos=" + gradesInfos
                + ", markTypeCodeBook=" + markTypeCodeBook
                + ", schoolYearPartsWrapper=" + schoolYearPartsWrapper + ")";
    }

    /**
     * Intermediate wrapper needed because the JSON nests the grade array one level deeper under
     * ObjectInfo; its getter returns null when that key is absent.
     */
    public static final class GradesInfos {

        @SerializedName("ObjectInfo")
        private ArrayList<Grade> grades;

        public GradesInfos() {
        }

        public ArrayList<Grade> getGrades() {
            return grades;
        }

        @Override
        public boolean equals(Object other) {
            if(this == other) return true;

            if(other instanceof GradesInfos) {
                GradesInfos infos = (GradesInfos) other;
                return Objects.equals(grades, infos.grades);
            }

            return false;
        }

        @Override
        public int hashCode() {
            return grades != null ? grades.hashCode() : 0;
        }

        public String toString() {
            return "GradesInfos("
                    + "grades=" + grades + ")";
        }
    }

    /**
     * Entries are declared as Object, so Gson builds generic JSON structures for them rather than
     * typed objects, and no getter exposes them; they take part only in equality, hashing and
     * toString.
     */
    public static final class MarkTypeCodeBook {

        @SerializedName("MarkTypeInfo")
        private ArrayList<Object> markTypes;

        public MarkTypeCodeBook() {
        }

        @Override
        public boolean equals(Object other) {
            if(this == other) return true;

            if(other instanceof MarkTypeCodeBook) {
                MarkTypeCodeBook codeBook = (MarkTypeCodeBook) other;
                return Objects.equals(markTypes, codeBook.markTypes);
            }

            return false;
        }

        @Override
        public int hashCode() {
            return markTypes != null ? markTypes.hashCode() : 0;
        }

        public String toString() {
            return "MarkTypeCodeBook("
                    + "markTypes=" + markTypes + ")";
        }
    }

    /**
     * Same shape as MarkTypeCodeBook: untyped entries under SchoolYearPartInfo that affect only
     * equality, hashing and printing.
     */
    public static final class SchoolYearPartsWrapper {

        @SerializedName("SchoolYearPartInfo")
        private ArrayList<Object> schoolYearParts;

        public SchoolYearPartsWrapper() {
        }

        @Override
        public boolean equals(Object other) {
            if(this == other) return true;

            if(other instanceof SchoolYearPartsWrapper) {
                SchoolYearPartsWrapper wrapper = (SchoolYearPartsWrapper) other;
                return Objects.equals(schoolYearParts, wrapper.schoolYearParts);
            }

            return false;
        }

        @Override
        public int hashCode() {
            return schoolYearParts != null ? schoolYearParts.hashCode() : 0;
        }

        public String toString() {
            return "SchoolYearPartsWrapper("
                    + "schoolYearParts=" + schoolYearParts + ")";
        }
    }
}
