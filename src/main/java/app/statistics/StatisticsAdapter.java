/*
 * Shows the overall statistics screen as one scrolling list: a heading, a totals card, a second
 * heading, then one row per course. StatisticsFragment fills the items list and this adapter reads
 * it by position. getItemViewType picks a layout id from the index alone, onCreateViewHolder maps
 * that id to a holder class, and onBindViewHolder casts the item to the type that holder expects.
 * The list must therefore start with an Integer string resource, then a Statistics, then another
 * Integer, followed only by StatisticsCourse entries, or a cast during binding fails.
 */
package app.statistics;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmetec.itacademy.R;

import java.util.ArrayList;
import java.util.Arrays;

import app.statistics2.Statistics;
import app.statistics2.StatisticsCourse;

import app.util.LayoutUtils;

public final class StatisticsAdapter extends RecyclerView.Adapter<StatisticsAdapter.StatisticsViewHolder> {
    /**
     * Mixed content: Integer string resource ids for headings, one Statistics and StatisticsCourse
     * rows. The order of entries decides which layout each position gets.
     */
    public final ArrayList<Object> items;

    /**
     * Common base so one adapter can return three holder kinds. The subclasses hold no state and
     * act only as markers that onBindViewHolder checks with instanceof.
     */
    public static abstract class StatisticsViewHolder extends RecyclerView.ViewHolder {
        public StatisticsViewHolder(View view) {
            super(view);
        }
    }

    public static final class TotalViewHolder extends StatisticsViewHolder {
        public TotalViewHolder(View view) {
            super(view);
        }
    }

    public static final class LabelViewHolder extends StatisticsViewHolder {
        public LabelViewHolder(View view) {
            super(view);
        }
    }

    public static final class CourseViewHolder extends StatisticsViewHolder {
        public CourseViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Passes mask 1, so the adapter starts with its own empty list and the null argument is
     * ignored.
     */
    public StatisticsAdapter() {
        this(null, 1);
    }

    /**
     * With bit 0 clear, the given list is kept by reference and shared with the caller. Passing
     * null in that case leaves items null.
     */
    public StatisticsAdapter(ArrayList arrayList, int i) {
        ArrayList<Object> arrayList2;
        // bit 0 of the mask selects a new empty list instead of the given one
        if ((i & 1) != 0) {
            arrayList2 = new ArrayList<>();
        } else {
            arrayList2 = arrayList;
        }
        this.items = arrayList2;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * The position decides the layout, not the item's class: 0 and 2 are headings, 1 is the totals
     * card, and any other position is a course row. The returned layout id goes straight to
     * onCreateViewHolder. Example: with two courses the size is 5, and positions 3 and 4 get
     * item_statistics_course.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int i) {
        if (i == 0 || i == 2) {
            return R.layout.item_statistics_label;
        }
        if (i != 1) {
            return R.layout.item_statistics_course;
        }
        return R.layout.item_statistics_total;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(StatisticsViewHolder statisticsViewHolder, int i) {
        int i2;
        StatisticsViewHolder statisticsViewHolder2 = statisticsViewHolder;
        Object obj = this.items.get(i);
        // Headings store a string resource id, so setText(int) looks the text up in resources
        // instead of printing the number.
        if (statisticsViewHolder2 instanceof LabelViewHolder) {
            ((TextView) statisticsViewHolder2.itemView.findViewById(R.id.labelTextView)).setText(((Integer) obj).intValue());
        } else if (statisticsViewHolder2 instanceof TotalViewHolder) {
            // Paired value and maximum figures are shown as "%d/%d", so credits 12 of 20 become
            // "12/20".
            Statistics statistics = (Statistics) obj;
            View view = statisticsViewHolder2.itemView;
            TextView textView = (TextView) view.findViewById(R.id.openingCountTextView);
            textView.setText(String.valueOf(statistics.getOpeningCount()));
            TextView textView2 = (TextView) view.findViewById(R.id.timeOnSystemTextView);
            textView2.setText(statistics.getTimeOnSystem().toString());
            TextView textView3 = (TextView) view.findViewById(R.id.creditsTextView);
            Object[] objArr = {statistics.getCredits(), statistics.getMaxCredits()};
            // Each LayoutUtils call takes the format arguments and pattern, the TextView found
            // just before and the id of the next view. Its result, cast to that next view's type,
            // is filled on the following line. Changing an id here changes which widget the next
            // line fills.
            TextView textView4 = (TextView) LayoutUtils.setFormattedTextAndFind(objArr, objArr.length, "%d/%d", "java.lang.String.format(this, *args)", textView3, view, R.id.bonusCreditsTextView);
            Object[] objArr1 = {statistics.getBonusCredits(), statistics.getMaxBonusCredits()};
            ProgressBar progressBar = (ProgressBar) LayoutUtils.setFormattedTextAndFind(objArr1, objArr1.length, "%d/%d", "java.lang.String.format(this, *args)", textView4, view, R.id.passedMaterialsProgressBar);
            // Curriculum drives both the bar and the "%d%%" text below, so 45 shows as "45%".
            progressBar.setProgress(statistics.getCurriculum());
            TextView textView5 = (TextView) view.findViewById(R.id.passedMaterialsTextView);
            Object[] objArr2 = {Integer.valueOf(statistics.getCurriculum())};
            TextView textView6 = (TextView) LayoutUtils.setFormattedTextAndFind(objArr2, objArr2.length, "%d%%", "java.lang.String.format(this, *args)", textView5, view, R.id.liveChatTextView);
            Object[] objArr3 = {statistics.getLiveChat(), statistics.getMaxLiveChat()};
            TextView textView7 = (TextView) LayoutUtils.setFormattedTextAndFind(objArr3, objArr3.length, "%d/%d", "java.lang.String.format(this, *args)", textView6, view, R.id.messagesTextView);
            textView7.setText(String.valueOf(statistics.getMessages()));
            TextView textView8 = (TextView) view.findViewById(R.id.liveClassTextView);
            // The resource string is a format taking the required count first, then the optional
            // count.
            String string = ((TextView) view.findViewById(R.id.liveClassTextView)).getContext().getString(R.string.statistics_total_live_class_count);
            // Arrays.copyOf with length 2 gives a same-size copy. The two ints fill the resource
            // format's placeholders in that order.
            Object[] copyOf = Arrays.copyOf(new Object[]{Integer.valueOf(statistics.getLiveClass().getRequired()), Integer.valueOf(statistics.getLiveClass().getOptional())}, 2);
            String format = String.format(string, copyOf);
            textView8.setText(format);
        } else if (statisticsViewHolder2 instanceof CourseViewHolder) {
            CourseViewHolder courseViewHolder = (CourseViewHolder) statisticsViewHolder2;
            StatisticsCourse statisticsCourse = (StatisticsCourse) obj;
            View view2 = courseViewHolder.itemView;
            ImageView imageView = (ImageView) view2.findViewById(R.id.bonusImageView);
            // 0 and 8 are View.VISIBLE and View.GONE. GONE removes the bonus icon from the layout
            // rather than leaving a blank gap.
            if (statisticsCourse.bonus) {
                i2 = 0;
            } else {
                i2 = 8;
            }
            imageView.setVisibility(i2);
            TextView textView9 = (TextView) view2.findViewById(R.id.nameTextView);
            textView9.setText(statisticsCourse.getName());
            TextView textView10 = (TextView) view2.findViewById(R.id.curriculumTextView);
            Object[] objArr4 = {Integer.valueOf(statisticsCourse.getCurriculum())};
            // Curriculum and credits each feed both a "%d%%" text and their own progress bar.
            ProgressBar progressBar2 = (ProgressBar) LayoutUtils.setFormattedTextAndFind(objArr4, objArr4.length, "%d%%", "java.lang.String.format(this, *args)", textView10, view2, R.id.curriculumProgressBar);
            progressBar2.setProgress(statisticsCourse.getCurriculum());
            TextView textView11 = (TextView) view2.findViewById(R.id.credits1TextView);
            Object[] objArr5 = {Integer.valueOf(statisticsCourse.getCredits())};
            ProgressBar progressBar3 = (ProgressBar) LayoutUtils.setFormattedTextAndFind(objArr5, objArr5.length, "%d%%", "java.lang.String.format(this, *args)", textView11, view2, R.id.creditsProgressBar);
            progressBar3.setProgress(statisticsCourse.getCredits());
            // A new listener is set on every bind, so a recycled holder opens the course it shows
            // now, not one it showed earlier.
            courseViewHolder.itemView.setOnClickListener(new CourseClickListener(courseViewHolder, statisticsCourse));
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public StatisticsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself. Any id other than
        // the label and total layouts gives a course row.
        if (i == R.layout.item_statistics_label) {
            View view = LayoutUtils.inflate(viewGroup, R.layout.item_statistics_label, viewGroup, false, "LayoutInflater.from(pare\u2026  false\n                )");
            return new LabelViewHolder(view);
        } else if (i != R.layout.item_statistics_total) {
            View view2 = LayoutUtils.inflate(viewGroup, R.layout.item_statistics_course, viewGroup, false, "LayoutInflater.from(pare\u2026  false\n                )");
            return new CourseViewHolder(view2);
        } else {
            View view3 = LayoutUtils.inflate(viewGroup, R.layout.item_statistics_total, viewGroup, false, "LayoutInflater.from(pare\u2026  false\n                )");
            return new TotalViewHolder(view3);
        }
    }
}
