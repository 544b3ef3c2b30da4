/*
 * Plain record for one module of a course, filled by Gson: name, order number, completion flag,
 * competency strings and a history id. The modules adapter shows the name, ticks a checkbox from
 * the completed flag and shows getCompetenciesText. Equality, hash and text form cover all five
 * fields.
 */
package app.competencies;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class CompetentModule {

    @SerializedName("ModulNaziv")
    private String moduleName;

    @SerializedName("RedniBroj")
    private int serialNumber;

    @SerializedName("Kompletiran")
    private int completed;

    @SerializedName("Kompetencije")
    private ArrayList<String> competencies;

    @SerializedName("IDIstorijaKurs")
    private int courseHistoryId;

    public final int getCompleted() {
        return completed;
    }

    public final String getModuleName() {
        return moduleName;
    }

    /**
     * Formats the competencies as a dash list, one per line, with no trailing newline.
     */
    public final String getCompetenciesText() {
        // An empty list returns "" early, because trimming below would otherwise call
        // setLength(-1). The list itself must be non-null, so a JSON reply lacking the key makes
        // this throw.
        if (competencies.isEmpty()) {
            return "";
        }

        StringBuilder sb = new StringBuilder();

        // Each entry becomes "- entry\n".
        for (String competence : competencies) {
            sb.append("- ").append(competence).append("\n");
        }

        // Drops the last newline. For example, ["A","B"] builds "- A\n- B\n" and returns "- A\n-
        // B".
        sb.setLength(sb.length() - 1);
        return sb.toString();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof CompetentModule) {
            CompetentModule module = (CompetentModule) other;
            // The competency lists are compared element by element in order, null-safely.
            if (Intrinsics.areEqual(moduleName, module.moduleName) && serialNumber == module.serialNumber && completed == module.completed && Intrinsics.areEqual(competencies, module.competencies) && courseHistoryId == module.courseHistoryId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = moduleName != null ? moduleName.hashCode() : 0;
        result = 31 * result + serialNumber;
        result = 31 * result + completed;
        result = 31 * result + (competencies != null ? competencies.hashCode() : 0);
        result = 31 * result + courseHistoryId;
        return result;
    }

    @Override
    public String toString() {
        return "CompetentModule(moduleName=" + moduleName + ", serialNumber=" + serialNumber + ", completed=" + completed + ", competencies=" + competencies + ", courseHistoryId=" + courseHistoryId + ")";
    }
}
