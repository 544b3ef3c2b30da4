package app.grades.model;

import b.d.c.a0.b_2;

import java.util.Objects;

/**
 * One mark of a subject. The adapter shows only mark and typeName; the other fields matter for
 * equality and logging.
 */
public final class Mark {

    @b_2("Id")
    private int id;

    @b_2("Value")
    private int value;

    @b_2("IdType")
    private int idType;

    @b_2("TypeName")
    private String typeName;

    @b_2("IsFinal")
    private boolean isFinal;

    @b_2("Mark")
    private String mark;

    @b_2("IdSchoolYearPart")
    private int idSchoolYearPart;

    @b_2("Date")
    private String date;

    @b_2("Comment")
    private String comment;

    @b_2("IsControl")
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
            return id == mark.id && value == mark.value && idType == mark.idType
                    && Objects.equals(typeName, mark.typeName) && isFinal == mark.isFinal
                    && Objects.equals(this.mark, mark.mark) && idSchoolYearPart == mark.idSchoolYearPart && Objects.equals(date, mark.date)
                    && Objects.equals(comment, mark.comment) && isControl == mark.isControl;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Booleans add 1 or 0. Every field is mixed in equals order, and the int arithmetic wraps
        // on overflow.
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

    /**
     * Log keys differ from field names: idType prints as typeId, isFinal as final,
     * idSchoolYearPart as schoolYearPartId and isControl as control.
     */
    public String toString() {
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
