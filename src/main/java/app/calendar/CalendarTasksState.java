/*
 * Models what the calendar task screen can show: Loading before tasks arrive, or Data holding the
 * loaded list. Observers tell the two apart with instanceof.
 */
package app.calendar;

import app.util.LayoutUtils;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class CalendarTasksState {
    public CalendarTasksState() {
    }

    // служебный конструктор Kotlin для подклассов
    public CalendarTasksState(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Data extends CalendarTasksState {
        /**
         * Stored as passed in, without a copy, so later changes to the caller's list show through
         * here.
         */
        public final List<CalendarTask> tasks;

        @Override
        public boolean equals(Object other) {
            // Two Data values are equal when their task lists are equal by List.equals, element by
            // element; a null list equals only a null list.
            if (this != other) {
                if (other instanceof CalendarTasksState.Data) {
                    CalendarTasksState.Data data = (CalendarTasksState.Data) other;
                    if (Intrinsics.areEqual(this.tasks, data.tasks)) {
                        return true;
                    }
                }

                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            List<CalendarTask> tasks = this.tasks;
            // A null list hashes to 0, which keeps this consistent with equals.
            return tasks != null ? tasks.hashCode() : 0;
        }

        @Override
        public String toString() {
            StringBuilder str = LayoutUtils.createBuilder("Data(calendarTasks=");
            str.append(this.tasks);
            str.append(")");
            return str.toString();
        }

        public Data(List<? extends CalendarTask> calendarTasks) {
            super();
            tasks = (List<CalendarTask>) calendarTasks;
        }
    }

    public static final class Loading extends CalendarTasksState {
        /**
         * Shared instance used by the view model; Loading does not override equals, so identity
         * decides equality.
         */
        public static final Loading INSTANCE = new Loading();

        public Loading() {
        }
    }
}
