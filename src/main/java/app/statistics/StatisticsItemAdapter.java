/*
 * Lists the details of one course: headings, a course summary, tests, assignments and tasks.
 * Unlike StatisticsAdapter, the view type comes from each item's class, so items may appear in any
 * order. getItemViewType returns a layout id, onCreateViewHolder maps it to a marker holder, and
 * onBindViewHolder casts the item to match that holder. An item that is not an Integer, test,
 * assignment or task is treated as a StatisticsCourse, so any other type fails at that cast.
 */
package app.statistics;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmetec.itacademy.R;

import java.util.ArrayList;

import app.statistics2.StatisticsAssignment;
import app.statistics2.StatisticsCourse;
import app.statistics2.StatisticsTask;
import app.statistics2.StatisticsTest;

import app.util.LayoutUtils;

public final class StatisticsItemAdapter extends RecyclerView.Adapter<StatisticsItemAdapter.BaseViewHolder> {
    /**
     * The caller's list, kept by reference and not copied.
     */
    public final ArrayList<Object> items;

    /**
     * Base for marker holders that hold no fields, so each bind looks its widgets up again with
     * findViewById.
     */
    public static abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View view) {
            super(view);
        }
    }

    public static final class AssignmentViewHolder extends BaseViewHolder {
        public AssignmentViewHolder(View view) {
            super(view);
        }
    }

    public static final class TaskViewHolder extends BaseViewHolder {
        public TaskViewHolder(View view) {
            super(view);
        }
    }

    public static final class CourseDetailsViewHolder extends BaseViewHolder {
        public CourseDetailsViewHolder(View view) {
            super(view);
        }
    }

    public StatisticsItemAdapter(ArrayList<Object> arrayList) {
        this.items = arrayList;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * The checks run in a fixed order and end in a default. An Integer heading id gives
     * item_statistics_label, a StatisticsTask gives item_statistics_task, and anything unmatched
     * gives item_statistics_course_details.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int i) {
        Object obj = this.items.get(i);
        if (obj instanceof Integer) {
            return R.layout.item_statistics_label;
        }
        if (obj instanceof StatisticsTest) {
            return R.layout.item_statistics_test;
        }
        if (obj instanceof StatisticsAssignment) {
            return R.layout.item_statistics_assignment;
        }
        if (obj instanceof StatisticsTask) {
            return R.layout.item_statistics_task;
        }
        return R.layout.item_statistics_course_details;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        int i2;
        BaseViewHolder baseViewHolder2 = baseViewHolder;
        Object obj = this.items.get(i);
        // Headings hold string resource ids, which setText(int) resolves to text.
        if (baseViewHolder2 instanceof LabelViewHolder) {
            ((TextView) baseViewHolder2.itemView.findViewById(R.id.labelTextView)).setText(((Integer) obj).intValue());
        } else if (baseViewHolder2 instanceof TestViewHolder) {
            StatisticsTest statisticsTest = (StatisticsTest) obj;
            View view = baseViewHolder2.itemView;
            TextView textView = (TextView) view.findViewById(R.id.testNameTextView);
            textView.setText(statisticsTest.getName());
            TextView textView2 = (TextView) view.findViewById(R.id.pointsTextView);
            // Points show as their own toString text. The bar gets getPercent cast to int, which
            // drops any fraction, so 72.9 fills to 72.
            textView2.setText(statisticsTest.getPoints().toString());
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pointsProgressBar);
            progressBar.setProgress((int) statisticsTest.getPoints().getPercent());
        } else if (baseViewHolder2 instanceof AssignmentViewHolder) {
            StatisticsAssignment statisticsAssignment = (StatisticsAssignment) obj;
            View view2 = baseViewHolder2.itemView;
            TextView textView3 = (TextView) view2.findViewById(R.id.assignmentNameTextView);
            textView3.setText(statisticsAssignment.getName());
            RatingBar ratingBar = (RatingBar) view2.findViewById(R.id.assignmentMarkRatingBar);
            // setRating takes a float. How many stars fill depends on the star count and step size
            // set in the layout.
            ratingBar.setRating(statisticsAssignment.getMark());
        } else if (baseViewHolder2 instanceof TaskViewHolder) {
            StatisticsTask statisticsTask = (StatisticsTask) obj;
            View view3 = baseViewHolder2.itemView;
            TextView textView4 = (TextView) view3.findViewById(R.id.taskNameTextView);
            textView4.setText(statisticsTask.getName());
            RatingBar ratingBar2 = (RatingBar) view3.findViewById(R.id.taskMarkRatingBar);
            ratingBar2.setRating(statisticsTask.getMark());
        } else {
            // Reached for any holder not matched above. onCreateViewHolder creates such a holder
            // only for the course-details layout.
            CourseDetailsViewHolder courseDetailsViewHolder = (CourseDetailsViewHolder) baseViewHolder2;
            StatisticsCourse statisticsCourse = (StatisticsCourse) obj;
            View view4 = courseDetailsViewHolder.itemView;
            ImageView imageView = (ImageView) view4.findViewById(R.id.courseBonusImageView);
            // 0 is View.VISIBLE and 8 is View.GONE.
            if (statisticsCourse.bonus) {
                i2 = 0;
            } else {
                i2 = 8;
            }
            imageView.setVisibility(i2);
            TextView textView5 = (TextView) view4.findViewById(R.id.courseNameTextView);
            textView5.setText(statisticsCourse.getName());
            TextView textView6 = (TextView) view4.findViewById(R.id.openingCountTextView);
            textView6.setText(String.valueOf(statisticsCourse.getOpeningCount()));
            TextView textView7 = (TextView) view4.findViewById(R.id.timeOnSystemTextView);
            textView7.setText(statisticsCourse.getTimeOnSystem().toString());
            // As in StatisticsAdapter, each LayoutUtils call gets the TextView found just before
            // and the next id, and returns the next widget. Here credits are formatted as a
            // percent, so 30 shows as "30%".
            TextView textView8 = (TextView) view4.findViewById(R.id.creditsTextView);
            Object[] objArr = {Integer.valueOf(statisticsCourse.getCredits())};
            ProgressBar progressBar2 = (ProgressBar) LayoutUtils.setFormattedTextAndFind(objArr, objArr.length, "%d%%", "java.lang.String.format(this, *args)", textView8, view4, R.id.passedMaterialsProgressBar);
            // This bar shows curriculum, matching the curriculum percentage written to
            // passedMaterialsTextView next.
            progressBar2.setProgress(statisticsCourse.getCurriculum());
            TextView textView9 = (TextView) view4.findViewById(R.id.passedMaterialsTextView);
            Object[] objArr2 = {Integer.valueOf(statisticsCourse.getCurriculum())};
            TextView textView10 = (TextView) LayoutUtils.setFormattedTextAndFind(objArr2, objArr2.length, "%d%%", "java.lang.String.format(this, *args)", textView9, view4, R.id.liveChatTextView);
            // Live chat shows as value over maximum, so 3 of 10 gives "3/10". Messages show as a
            // plain count.
            Object[] objArr3 = {statisticsCourse.getLiveChat(), statisticsCourse.getMaxLiveChat()};
            TextView textView11 = (TextView) LayoutUtils.setFormattedTextAndFind(objArr3, objArr3.length, "%d/%d", "java.lang.String.format(this, *args)", textView10, view4, R.id.messagesTextView);
            textView11.setText(String.valueOf(statisticsCourse.getMessages()));
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Layout ids are compared in turn, and unmatched ids fall through to course details,
        // mirroring getItemViewType's default.
        BaseViewHolder baseViewHolder;
        if (i == R.layout.item_statistics_assignment) {
            View view = LayoutUtils.inflate(viewGroup, R.layout.item_statistics_assignment, viewGroup, false, "LayoutInflater.from(pare\u2026  false\n                )");
            baseViewHolder = new AssignmentViewHolder(view);
        } else if (i == R.layout.item_statistics_label) {
            View view2 = LayoutUtils.inflate(viewGroup, R.layout.item_statistics_label, viewGroup, false, "LayoutInflater.from(pare\u2026  false\n                )");
            baseViewHolder = new LabelViewHolder(view2);
        } else if (i == R.layout.item_statistics_task) {
            View view3 = LayoutUtils.inflate(viewGroup, R.layout.item_statistics_task, viewGroup, false, "LayoutInflater.from(pare\u2026  false\n                )");
            baseViewHolder = new TaskViewHolder(view3);
        } else if (i == R.layout.item_statistics_test) {
            View view4 = LayoutUtils.inflate(viewGroup, R.layout.item_statistics_test, viewGroup, false, "LayoutInflater.from(pare\u2026  false\n                )");
            baseViewHolder = new TestViewHolder(view4);
        } else {
            View view5 = LayoutUtils.inflate(viewGroup, R.layout.item_statistics_course_details, viewGroup, false, "LayoutInflater.from(pare\u2026  false\n                )");
            baseViewHolder = new CourseDetailsViewHolder(view5);
        }
        return baseViewHolder;
    }

    /**
     * Marker for heading rows, which onBindViewHolder checks first.
     */
    public static final class LabelViewHolder extends BaseViewHolder {
        public LabelViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Marker for test rows; binding casts their items to StatisticsTest.
     */
    public static final class TestViewHolder extends BaseViewHolder {
        public TestViewHolder(View view) {
            super(view);
        }
    }
}
