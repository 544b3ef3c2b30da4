/*
 * Gson model for one course's detailed statistics: counts, time on system, credits and progress
 * values, plus lists of tests, assignments and tasks whose elements are the nested item classes.
 * The no-argument constructor gives every field a default (empty string, zero or empty list). Gson
 * keeps these defaults for keys missing from the JSON and overwrites the rest by reflection, final
 * fields included. equals, hashCode and toString in each class here all use every field, in
 * declaration order.
 */
package app.statistics4;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class CourseStatistics {
    @SerializedName(value = "naziv_kursa")
    @NotNull
    private final String name;
    @SerializedName(value = "broj_otvaranja")
    private final int openingCount;
    @SerializedName(value = "ukupno_vreme")
    @NotNull
    private final TimeOnSystem timeOnSystem;
    @SerializedName(value = "osvojeno_kredita")
    private final int credits;
    /**
     * creditsPercentage is stored beside credits as a separate value; nothing here derives one
     * from the other.
     */
    @SerializedName(value = "procenat_osvojenih")
    private final int creditsPercentage;
    @SerializedName(value = "procenat_predjenog_gradiva")
    private final int curriculum;
    @SerializedName(value = "broj_dolazaka_na_chat")
    private final int chat;
    /**
     * chat and maxChat are independent counts; no check keeps chat at or below maxChat.
     */
    @SerializedName(value = "ukupan_broj_zakazanih_sesija")
    private final int maxChat;
    @SerializedName(value = "broj_poslatih_poruka")
    private final int messages;
    @SerializedName(value = "stream_napredak")
    private final int liveClass;
    /**
     * The three lists are created in the constructor, and their getters return those same mutable
     * objects. A caller that edits a returned list therefore changes this object, its equality and
     * its hash.
     */
    @SerializedName(value = "modul_testovi")
    @NotNull
    private final ArrayList<CourseStatistics.TestItem> tests;
    @SerializedName(value = "modul_assignmenti")
    @NotNull
    private final ArrayList<CourseStatistics.AssignmentItem> assignments;
    @SerializedName(value = "modul_taskovi")
    @NotNull
    private final ArrayList<CourseStatistics.TaskItem> tasks;

    @NotNull
    public final String getName() {
        return this.name;
    }

    public final int getOpeningCount() {
        return this.openingCount;
    }

    @NotNull
    public final TimeOnSystem getTimeOnSystem() {
        return this.timeOnSystem;
    }

    public final int getCredits() {
        return this.credits;
    }

    public final int getCreditsPercentage() {
        return this.creditsPercentage;
    }

    public final int getCurriculum() {
        return this.curriculum;
    }

    public final int getChat() {
        return this.chat;
    }

    public final int getMaxChat() {
        return this.maxChat;
    }

    public final int getMessages() {
        return this.messages;
    }

    public final int getLiveClass() {
        return this.liveClass;
    }

    @NotNull
    public final ArrayList<CourseStatistics.TestItem> getTests() {
        return this.tests;
    }

    @NotNull
    public final ArrayList<CourseStatistics.AssignmentItem> getAssignments() {
        return this.assignments;
    }

    @NotNull
    public final ArrayList<CourseStatistics.TaskItem> getTasks() {
        return this.tasks;
    }

    /**
     * Gson calls this no-argument constructor to create the instance before filling fields, so
     * these values survive for any key the JSON omits. For example, JSON without the tests key
     * leaves tests as an empty list rather than null.
     */
    public CourseStatistics() {
        String name = "";
        // timeOnSystem gets its own default object, so getTimeOnSystem returns non-null even when
        // the JSON has no time key.
        TimeOnSystem timeOnSystem = new TimeOnSystem(0, 0, 0, 0, 15);
        ArrayList<CourseStatistics.TestItem> tests = new ArrayList<>();
        ArrayList<CourseStatistics.AssignmentItem> assignments = new ArrayList<>();
        ArrayList<CourseStatistics.TaskItem> tasks = new ArrayList<>();
        this.name = name;
        this.openingCount = 0;
        this.timeOnSystem = timeOnSystem;
        this.credits = 0;
        this.creditsPercentage = 0;
        this.curriculum = 0;
        this.chat = 0;
        this.maxChat = 0;
        this.messages = 0;
        this.liveClass = 0;
        this.tests = tests;
        this.assignments = assignments;
        this.tasks = tasks;
    }

    /**
     * Checks identity first, then the type, then every field. The lists compare element by element
     * through ArrayList.equals, so the nested items' equals decides list equality.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof CourseStatistics) {
                CourseStatistics that = (CourseStatistics) other;
                boolean same;
                if (Intrinsics.areEqual(this.name, that.name) && this.openingCount == that.openingCount && Intrinsics.areEqual(this.timeOnSystem, that.timeOnSystem) && this.credits == that.credits && this.creditsPercentage == that.creditsPercentage && this.curriculum == that.curriculum && this.chat == that.chat && this.maxChat == that.maxChat && this.messages == that.messages && this.liveClass == that.liveClass && Intrinsics.areEqual(this.tests, that.tests) && Intrinsics.areEqual(this.assignments, that.assignments) && Intrinsics.areEqual(this.tasks, that.tasks)) {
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
        String name = this.name;
        // Each field is folded in as result*31 + fieldHash, in the same order equals checks them,
        // so equal objects get equal hashes. Null references count as 0, which covers a JSON null
        // written over a default. int overflow simply wraps.
        int result = ((name != null ? name.hashCode() : 0) * 31 + this.openingCount) * 31;
        TimeOnSystem timeOnSystem = this.timeOnSystem;
        result = ((((((((result + (timeOnSystem != null ? timeOnSystem.hashCode() : 0)) * 31 + this.credits) * 31 + this.creditsPercentage) * 31 + this.curriculum) * 31 + this.chat) * 31 + this.maxChat) * 31 + this.messages) * 31 + this.liveClass) * 31;
        result = (result + (this.tests != null ? this.tests.hashCode() : 0)) * 31;
        result = (result + (this.assignments != null ? this.assignments.hashCode() : 0)) * 31;
        return result + (this.tasks != null ? this.tasks.hashCode() : 0);
    }

    @NotNull
    @Override
    public String toString() {
        // Labelled StatisticsCourseData; nested values and list elements print through their own
        // toString.
        StringBuilder builder = (new StringBuilder()).append("StatisticsCourseData(name=").append(this.name).append(", openingCount=").append(this.openingCount).append(", timeOnSystem=");
        builder.append(this.timeOnSystem).append(", credits=").append(this.credits).append(", creditsPercentage=").append(this.creditsPercentage).append(", curriculum=").append(this.curriculum).append(", chat=").append(this.chat).append(", maxChat=").append(this.maxChat).append(", messages=").append(this.messages).append(", liveClass=");
        builder.append(this.liveClass).append(", tests=").append(this.tests).append(", assignments=").append(this.assignments).append(", tasks=").append(this.tasks).append(")");
        return builder.toString();
    }

    /**
     * One test result. maxPoints and points have no getters and appear only in equals, hashCode
     * and toString.
     */
    public static final class TestItem {
        @SerializedName(value = "ects_osvojeno_poena")
        private final int ectsPoints;
        @SerializedName(value = "maksimum_poena")
        private final int maxPoints;
        @SerializedName(value = "naziv_testa")
        @NotNull
        private final String name;
        @SerializedName(value = "osvojeno_poena")
        private final int points;
        /**
         * pointsPercentage is a double, while every other score in this file is an int.
         */
        @SerializedName(value = "procenat_osvojenih_poena")
        private final double pointsPercentage;

        public final int getEctsPoints() {
            return this.ectsPoints;
        }

        @NotNull
        public final String getName() {
            return this.name;
        }

        public final double getPointsPercentage() {
            return this.pointsPercentage;
        }

        /**
         * These are the values Gson keeps for omitted keys: zero for every number and an empty
         * name.
         */
        public TestItem() {
            String name = "";
            this.ectsPoints = 0;
            this.maxPoints = 0;
            this.name = name;
            this.points = 0;
            this.pointsPercentage = 0.0D;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof CourseStatistics.TestItem) {
                    CourseStatistics.TestItem that = (CourseStatistics.TestItem) other;
                    boolean same;
                    // Double.compare is used instead of == so that NaN equals NaN and 0.0 differs
                    // from -0.0, matching the bit pattern that hashCode uses.
                    if (this.ectsPoints == that.ectsPoints && this.maxPoints == that.maxPoints && Intrinsics.areEqual(this.name, that.name) && this.points == that.points && Double.compare(this.pointsPercentage, that.pointsPercentage) == 0) {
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
            int result = (this.ectsPoints * 31 + this.maxPoints) * 31;
            String name = this.name;
            result = ((result + (name != null ? name.hashCode() : 0)) * 31 + this.points) * 31;
            // Folds the double's 64 bits into an int by XOR of the high and low halves, the same
            // value Double.hashCode gives; 0.0 has all bits clear and adds 0.
            long percentageBits = Double.doubleToLongBits(this.pointsPercentage);
            result += (int) (percentageBits ^ percentageBits >>> 32);
            return result;
        }

        @NotNull
        @Override
        public String toString() {
            StringBuilder builder = (new StringBuilder()).append("Test(ectsPoints=").append(this.ectsPoints).append(", maxPoints=").append(this.maxPoints).append(", name=").append(this.name).append(", points=").append(this.points).append(", pointsPercentage=").append(this.pointsPercentage).append(")");
            return builder.toString();
        }
    }

    /**
     * One graded task: a name and an int mark. It has the same shape as AssignmentItem, and both
     * read the mark from the same JSON key.
     */
    public static final class TaskItem {
        @SerializedName(value = "naziv_taska")
        @NotNull
        private final String name;
        @SerializedName(value = "ocena")
        private final int mark;

        @NotNull
        public final String getName() {
            return this.name;
        }

        public final int getMark() {
            return this.mark;
        }

        public TaskItem() {
            String name = "";
            this.name = name;
            this.mark = 0;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                // Because this checks the class, a TaskItem never equals an AssignmentItem with
                // the same name and mark, even though their hashCodes are computed the same way
                // and match.
                if (other instanceof CourseStatistics.TaskItem) {
                    CourseStatistics.TaskItem that = (CourseStatistics.TaskItem) other;
                    boolean same;
                    if (Intrinsics.areEqual(this.name, that.name) && this.mark == that.mark) {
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
            String name = this.name;
            // For example, a null name and mark 4 give 0*31+4 = 4.
            return (name != null ? name.hashCode() : 0) * 31 + this.mark;
        }

        @NotNull
        @Override
        public String toString() {
            StringBuilder builder = (new StringBuilder()).append("Task(name=").append(this.name).append(", mark=");
            builder.append(this.mark).append(")");
            return builder.toString();
        }
    }

    /**
     * Kept as its own type, so the assignments list holds only AssignmentItem entries, apart from
     * the tasks list.
     */
    public static final class AssignmentItem {
        @SerializedName(value = "naziv_assignmenta")
        @NotNull
        private final String name;
        @SerializedName(value = "ocena")
        private final int mark;

        @NotNull
        public final String getName() {
            return this.name;
        }

        public final int getMark() {
            return this.mark;
        }

        /**
         * An empty name and mark 0 are what remain for keys missing from the JSON.
         */
        public AssignmentItem() {
            String name = "";
            this.name = name;
            this.mark = 0;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof CourseStatistics.AssignmentItem) {
                    CourseStatistics.AssignmentItem that = (CourseStatistics.AssignmentItem) other;
                    boolean same;
                    if (Intrinsics.areEqual(this.name, that.name) && this.mark == that.mark) {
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
            String name = this.name;
            return (name != null ? name.hashCode() : 0) * 31 + this.mark;
        }

        @NotNull
        @Override
        public String toString() {
            StringBuilder builder = (new StringBuilder()).append("Assignment(name=").append(this.name).append(", mark=");
            builder.append(this.mark).append(")");
            return builder.toString();
        }
    }
}
