/*
 * Renders a mixed list of course statistics rows in a RecyclerView. The public items list holds
 * plain objects; getItemViewType maps each object's class to a layout resource id,
 * onCreateViewHolder inflates that layout into the matching holder, and onBindViewHolder picks the
 * branch by holder class and casts the item to the type that branch expects. Integers become
 * section labels, test, assignment, task and module items get their own rows, and anything else is
 * treated as a CourseStatistics summary. CourseListObserver fills items; any change to it must be
 * followed by a notify call for the list to update.
 */
package app.statistics3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.statistics4.CourseStatistics;
import app.statistics4.StatisticsModuleItem;
import com.selmetec.itacademy.R;

import java.util.ArrayList;
import java.util.Locale;

public class StatisticsAdapter extends RecyclerView.Adapter {

    /**
     * Rows in display order; each entry's runtime class decides its row type, so entries must be
     * Integer, TestItem, AssignmentItem, TaskItem, StatisticsModuleItem or CourseStatistics.
     */
    public ArrayList<Object> items = new ArrayList<>();


    /**
     * The viewType is the layout id returned by getItemViewType, so each case inflates the layout
     * it is named after and wraps it in the holder whose constructor looks up that layout's views.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        switch (viewType) {
            case R.layout.item_statistics_label:
                viewHolder = new LabelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_statistics_label, parent, false));
                break;
            case R.layout.item_statistics_test:
                viewHolder = new TestViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_statistics_test, parent, false));
                break;
            case R.layout.item_statistics_assignment:
                viewHolder = new AssignmentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_statistics_assignment, parent, false));
                break;
            case R.layout.item_statistics_task:
                viewHolder = new TaskViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_statistics_task, parent, false));
                break;
            case R.layout.item_statistics_module:
                viewHolder = new ModuleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_statistics_module, parent, false));
                break;
            // Reached only for the course-details layout id, which getItemViewType returns for
            // every unmatched item.
            default:
                viewHolder = new CourseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_statistics_course_details, parent, false));
        }

        return viewHolder;
    }

    /**
     * Dispatches on the holder class rather than the item, relying on getItemViewType and
     * onCreateViewHolder having paired them; an item whose class getItemViewType does not list
     * ends up in the course branch and fails the CourseStatistics cast.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        Object item = items.get(position);
        if (baseViewHolder instanceof LabelViewHolder) {
            LabelViewHolder labelViewHolder = (LabelViewHolder) baseViewHolder;
            // Unboxes the Integer and uses it as a string resource id, e.g.
            // R.string.statistics_course_tests as added by CourseListObserver.
            int textRes = (int) item;
            labelViewHolder.labelView.setText(textRes);
        } else if (baseViewHolder instanceof TestViewHolder) {
            TestViewHolder testViewHolder = (TestViewHolder) baseViewHolder;
            CourseStatistics.TestItem testItem = (CourseStatistics.TestItem) item;
            testViewHolder.nameView.setText(testItem.getName());
            // For a percentage of 85.5 and 3 ECTS points this shows "85.5% (3)"; the bar below
            // gets the percentage cast to int, dropping any fraction, so 85.
            testViewHolder.pointsView.setText(String.format("%s%% (%s)", testItem.getPointsPercentage(), testItem.getEctsPoints()));
            testViewHolder.pointsProgress.setProgress((int) testItem.getPointsPercentage());
        } else if (baseViewHolder instanceof AssignmentViewHolder) {
            AssignmentViewHolder assignmentViewHolder = (AssignmentViewHolder) baseViewHolder;
            CourseStatistics.AssignmentItem assignmentItem = (CourseStatistics.AssignmentItem) item;


            assignmentViewHolder.nameView.setText(assignmentItem.getName());
            assignmentViewHolder.markRating.setRating(assignmentItem.getMark());

        } else if (baseViewHolder instanceof TaskViewHolder) {
            TaskViewHolder taskViewHolder = (TaskViewHolder) baseViewHolder;
            CourseStatistics.TaskItem taskItem = (CourseStatistics.TaskItem) item;

            taskViewHolder.nameView.setText(taskItem.getName());
            taskViewHolder.markRating.setRating(taskItem.getMark());

        } else if (baseViewHolder instanceof ModuleViewHolder) {
            ModuleViewHolder moduleViewHolder = (ModuleViewHolder) baseViewHolder;
            StatisticsModuleItem moduleItem = (StatisticsModuleItem) item;

            moduleViewHolder.nameView.setText(moduleItem.getModuleName());
            moduleViewHolder.creditsView.setText(moduleItem.getCreditsText());
            moduleViewHolder.curriculumProgress.setProgress(moduleItem.getCurriculumPercentage());
            moduleViewHolder.curriculumText.setText(moduleItem.getCurriculumText());

            // Each of the three sub-results sets visibility in both branches because holders are
            // recycled: without the GONE branch a holder that last showed a module with tests
            // would keep showing them for a module without.
            if (moduleItem.getTest() != null) {
                moduleViewHolder.testsGroup.setVisibility(View.VISIBLE);
                moduleViewHolder.testsProgress.setProgress((int) moduleItem.getTest().getPointsPercentage());
                moduleViewHolder.testsText.setText(moduleItem.getTest().formatResult());
            } else {
                moduleViewHolder.testsGroup.setVisibility(View.GONE);
            }

            if (moduleItem.getAssignment() != null) {
                moduleViewHolder.assignmentsGroup.setVisibility(View.VISIBLE);
                moduleViewHolder.assignmentsRating.setProgress(moduleItem.getAssignment().getMark());
                // Shown via String.valueOf for the same reason as the course counts below.
                moduleViewHolder.assignmentsText.setText(String.valueOf(moduleItem.getAssignment().getPoints()));
            } else {
                moduleViewHolder.assignmentsGroup.setVisibility(View.GONE);
            }

            if (moduleItem.getTask() != null) {
                moduleViewHolder.tasksGroup.setVisibility(View.VISIBLE);
                moduleViewHolder.tasksRating.setProgress(moduleItem.getTask().getMark());
                moduleViewHolder.tasksText.setText(String.valueOf(moduleItem.getTask().getPoints()));
            } else {
                moduleViewHolder.tasksGroup.setVisibility(View.GONE);
            }

        } else {
            // Fallback branch: the item must be a CourseStatistics, the object CourseListObserver
            // puts first in the list.
            CourseViewHolder courseViewHolder = (CourseViewHolder) baseViewHolder;
            CourseStatistics course = (CourseStatistics) item;

            courseViewHolder.nameView.setText(course.getName());
            // Counts go through String.valueOf because TextView.setText with an int argument
            // treats it as a string resource id.
            courseViewHolder.openingCountView.setText(String.valueOf(course.getOpeningCount()));
            courseViewHolder.timeOnSystemView.setText(course.getTimeOnSystem().formatTime());
            // %d needs integral values, else formatting throws; credits 12 at 40 percent show "12
            // (40%)", with digits in the default locale.
            courseViewHolder.creditsView.setText(String.format(Locale.getDefault(), "%d (%d%%)", course.getCredits(), course.getCreditsPercentage()));
            // Bar and text share one curriculum value, so 75 gives a bar progress of 75 and the
            // text "75%".
            courseViewHolder.passedMaterialsProgress.setProgress(course.getCurriculum());
            courseViewHolder.passedMaterialsText.setText(String.format(Locale.getDefault(), "%d%%", course.getCurriculum()));
            // Chat count over its maximum, e.g. 2 and 5 give "2/5".
            courseViewHolder.liveChatText.setText(String.format(Locale.getDefault(), "%d/%d", course.getChat(), course.getMaxChat()));
            courseViewHolder.liveClassText.setText(String.valueOf(course.getLiveClass()));
            courseViewHolder.messagesText.setText(String.valueOf(course.getMessages()));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Checked in order, with the course-details layout as the default; the returned layout ids
     * double as view types, which works because distinct layout resources have distinct ids.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // Section labels are stored as boxed string resource ids.
        if (item instanceof Integer)
            return R.layout.item_statistics_label;

        if (item instanceof CourseStatistics.TestItem)
            return R.layout.item_statistics_test;

        if (item instanceof CourseStatistics.AssignmentItem)
            return R.layout.item_statistics_assignment;

        if (item instanceof CourseStatistics.TaskItem)
            return R.layout.item_statistics_task;

        if (item instanceof StatisticsModuleItem) {
            return R.layout.item_statistics_module;
        }

        return R.layout.item_statistics_course_details;
    }

    /**
     * Common base so onBindViewHolder can cast any holder once and then branch on the concrete
     * subclass; being abstract, it is never instantiated itself.
     */
    public static abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Holds the views of the course summary row, looked up once in the constructor so binding does
     * no findViewById calls.
     */
    public static class CourseViewHolder extends BaseViewHolder {
        public TextView nameView;
        public TextView openingCountView;
        public TextView timeOnSystemView;
        public TextView creditsView;

        public ProgressBar passedMaterialsProgress;
        public TextView passedMaterialsText;

        public TextView liveChatText;
        public TextView liveClassText;
        public TextView messagesText;

        public CourseViewHolder(View view) {
            super(view);

            this.nameView = view.findViewById(R.id.courseNameTextView);
            this.openingCountView = view.findViewById(R.id.openingCountTextView);
            this.timeOnSystemView = view.findViewById(R.id.timeOnSystemTextView);
            this.creditsView = view.findViewById(R.id.creditsTextView);
            this.passedMaterialsProgress = view.findViewById(R.id.passedMaterialsProgressBar);
            this.passedMaterialsText = view.findViewById(R.id.passedMaterialsTextView);
            this.liveChatText = view.findViewById(R.id.liveChatTextView);
            this.liveClassText = view.findViewById(R.id.liveClassTextView);
            this.messagesText = view.findViewById(R.id.messagesTextView);

        }
    }

    /**
     * Single text view for section headers.
     */
    public static class LabelViewHolder extends BaseViewHolder {
        public TextView labelView;

        public LabelViewHolder(View view) {
            super(view);

            this.labelView = view.findViewById(R.id.labelTextView);
        }
    }

    /**
     * Test row: name, percentage text with ECTS points, and a progress bar for the percentage.
     */
    public static class TestViewHolder extends BaseViewHolder {
        public TextView nameView;
        public TextView pointsView;
        public ProgressBar pointsProgress;

        public TestViewHolder(View view) {
            super(view);

            this.nameView = view.findViewById(R.id.testNameTextView);
            this.pointsView = view.findViewById(R.id.pointsTextView);
            this.pointsProgress = view.findViewById(R.id.pointsProgressBar);
        }
    }

    /**
     * Assignment row: name and a rating bar for the mark.
     */
    public static class AssignmentViewHolder extends BaseViewHolder {
        public TextView nameView;
        public RatingBar markRating;

        public AssignmentViewHolder(View view) {
            super(view);

            this.nameView = view.findViewById(R.id.assignmentNameTextView);
            this.markRating = view.findViewById(R.id.assignmentMarkRatingBar);
        }
    }

    /**
     * Task row with the same shape as the assignment row but its own layout ids.
     */
    public static class TaskViewHolder extends BaseViewHolder {
        public TextView nameView;
        public RatingBar markRating;

        public TaskViewHolder(View view) {
            super(view);

            this.nameView = view.findViewById(R.id.taskNameTextView);
            this.markRating = view.findViewById(R.id.taskMarkRatingBar);
        }
    }


    /**
     * Module row: name, credits and curriculum, plus three groups for tests, assignments and tasks
     * whose container views are hidden when the module lacks that result.
     */
    public static class ModuleViewHolder extends BaseViewHolder {
        public TextView nameView;
        public TextView creditsView;
        public ProgressBar curriculumProgress;
        public TextView curriculumText;
        public View testsGroup;
        public ProgressBar testsProgress;
        public TextView testsText;
        public View assignmentsGroup;
        public RatingBar assignmentsRating;
        public TextView assignmentsText;
        public View tasksGroup;
        public RatingBar tasksRating;
        public TextView tasksText;

        public ModuleViewHolder(View view) {
            super(view);

            this.nameView = view.findViewById(R.id.moduleNameTextView);
            this.creditsView = view.findViewById(R.id.creditsTextView);
            this.curriculumProgress = view.findViewById(R.id.curriculumProgressBar);
            this.curriculumText = view.findViewById(R.id.curriculumTextView);
            this.testsGroup = view.findViewById(R.id.testsGroup);
            this.testsProgress = view.findViewById(R.id.testsProgressBar);
            this.testsText = view.findViewById(R.id.testsTextView);
            this.assignmentsGroup = view.findViewById(R.id.assignmentsGroup);
            this.assignmentsRating = view.findViewById(R.id.assignmentsRatingBar);
            this.assignmentsText = view.findViewById(R.id.assignmentsTextView);
            this.tasksGroup = view.findViewById(R.id.tasksGroup);
            this.tasksRating = view.findViewById(R.id.tasksRatingBar);
            this.tasksText = view.findViewById(R.id.tasksTextView);

        }
    }

}
