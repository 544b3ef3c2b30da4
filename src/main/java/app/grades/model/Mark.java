/*
 * Gson-mapped single mark within a Grade, carrying ids, a numeric value, display strings and
 * flags. Only the mark text and the type name have getters, and those are what the adapter's child
 * rows show; the remaining fields matter only through equals, hashCode and toString.
 */
package app.grades.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class Mark {

    @SerializedName("Id")
    private int id;

    @SerializedName("Value")
    private int value;

    @SerializedName("IdType")
    private int idType;

    @SerializedName("TypeName")
    private String typeName;

    @SerializedName("IsFinal")
    private boolean isFinal;

    @SerializedName("Mark")
    private String mark;

    @SerializedName("IdSchoolYearPart")
    private int idSchoolYearPart;

    @SerializedName("Date")
    private String date;

    @SerializedName("Comment")
    private String comment;

    @SerializedName("IsControl")
    private boolean isControl;

    public Mark() {
    }

    public String getMark() {
        return mark;
    }

    public String getTypeName() {
        return typeName;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) return true;

        if(other instanceof Mark) {
            Mark mark = (Mark) other;
            // Equality covers all ten fields, comparing primitives with == and the four strings
            // null-safely.
            return id == mark.id && value == mark.value && idType == mark.idType
                    && Objects.equals(typeName, mark.typeName) && isFinal == mark.isFinal
                    && Objects.equals(this.mark, mark.mark) && idSchoolYearPart == mark.idSchoolYearPart && Objects.equals(date, mark.date)
                    && Objects.equals(comment, mark.comment) && isControl == mark.isControl;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the next field, counting booleans as 1 or 0 and null
        // strings as 0. For example, id 1 and value 5 give 31 * 1 + 5 = 36 after two steps, and
        // int overflow in later steps wraps silently.
        int result = id;
        result = 31 * result + value;
        result = 31 * result + idType;
        result = 31 * result + (typeName != null ? typeName.hashCode() : 0);
        result = 31 * result + (isFinal ? 1 : 0);
        result = 31 * result + (mark != null ? mark.hashCode() : 0);
        result = 31 * result + idSchoolYearPart;
        result = 31 * result + (date != null ? date.hashCode() : 0);
        result = 31 * result + (comment != null ? comment.hashCode() : 0);
        result = 31 * result + (isControl ? 1 : 0);
        return result;
    }

    public String toString() {
        // Labels differ from the field names, for example idType prints as typeId and isFinal as
        // final.
        return "Mark("
                + "id=" + id
                + ", value=" + value
                + ", typeId=" + idType
                + ", typeName=" + typeName
                + ", final=" + isFinal
                + ", mark=" + mark
                + ", schoolYearPartId=" + idSchoolYearPart
                + ", date=" + date
                + ", comment=" + comment
                + ", control=" + isControl
                + ")";
    }
}
