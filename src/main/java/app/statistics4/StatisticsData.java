/*
 * Gson wrapper holding two optional parts of a statistics payload: the course statistics, and a
 * ModulesData that wraps a list of StatisticsModuleItem. The outer fields have no initializers and
 * are marked Nullable, so a missing key leaves them null, and callers must check both getters
 * before use. Only ModulesData defines equals, hashCode and toString; StatisticsData itself
 * compares by identity.
 */
package app.statistics4;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class StatisticsData {
    @SerializedName(value = "PodaciZaStatistiku")
    @Nullable
    private CourseStatistics statistics;
    @SerializedName(value = "PodaciZaModule")
    @Nullable
    private StatisticsData.ModulesData modules;

    @Nullable
    public final CourseStatistics getStatistics() {
        return this.statistics;
    }

    @Nullable
    public final StatisticsData.ModulesData getModules() {
        return this.modules;
    }

    /**
     * Wrapper whose only content is the module list. Its no-argument constructor gives Gson an
     * empty list to keep when the list key is absent.
     */
    public static final class ModulesData {
        @SerializedName(value = "ListaModula")
        @NotNull
        private final ArrayList<StatisticsModuleItem> modules;

        @NotNull
        public final ArrayList<StatisticsModuleItem> getModules() {
            return this.modules;
        }

        public ModulesData() {
            ArrayList<StatisticsModuleItem> modules = new ArrayList<>();
            this.modules = modules;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof StatisticsData.ModulesData) {
                    StatisticsData.ModulesData that = (StatisticsData.ModulesData) other;
                    boolean same;
                    // Two ModulesData objects are equal when their lists hold equal elements in
                    // the same order, which rests on StatisticsModuleItem's own equals.
                    if (Intrinsics.areEqual(this.modules, that.modules)) {
                        same = true;
                    } else {
                        same = false;
                    }

                    if (same) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            ArrayList<StatisticsModuleItem> modules = this.modules;
            // The list is null only if a JSON null replaced the default. Returning 0 then stays
            // consistent with equals treating two null lists as equal.
            return modules != null ? modules.hashCode() : 0;
        }

        @NotNull
        @Override
        public String toString() {
            StringBuilder builder = (new StringBuilder()).append("ModulesData(modules=").append(this.modules).append(")");
            return builder.toString();
        }
    }
}
