/*
 * Feeds a RecyclerView from one mixed list in which each entry's Java type picks the row kind: an
 * Integer becomes a label row, a StatisticsData2 becomes the totals row, and anything else becomes
 * a course row. getItemViewType maps each entry to a layout resource ID. onCreateViewHolder
 * inflates that layout into the matching holder. onBindViewHolder chooses its branch by holder
 * class and casts the entry to the type that branch expects. The three holder classes share
 * BaseViewHolder, so one adapter type parameter covers them all. The items list starts empty and
 * is filled from outside; RecyclerView only sees changes once the changer calls a notify method.
 */
package app.statistics3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.statistics4.CourseItem;
import app.statistics4.StatisticsData2;

import com.selmetec.itacademy.R;

import java.util.ArrayList;
import java.util.Locale;

public class StatisticsAdapter2
        extends RecyclerView.Adapter<StatisticsAdapter2.BaseViewHolder> {

    /**
     * Entries must be Integer, StatisticsData2 or CourseItem. Any other type falls through to the
     * course branch and fails the CourseItem cast in onBindViewHolder. An Integer reaches
     * TextView.setText(int), which reads it as a string resource ID.
     */
    public ArrayList<Object> items = new ArrayList<>();

    /**
     * Holds the views of the single totals row. Each field is looked up once here, so binding does
     * no view searches.
     */
    public class TotalViewHolder
            extends BaseViewHolder {

        public TextView openingCountText;
        public TextView timeOnSystemText;
        public TextView creditsText;
        public TextView bonusCreditsText;
        public ProgressBar passedMaterialsProgress;
        public TextView passedMaterialsText;
        public TextView liveChatText;
        public TextView messagesText;
        public TextView liveClassText;

        public TotalViewHolder(@NonNull View view) {
            super(view);

            openingCountText = view.findViewById(R.id.openingCountTextView);
            timeOnSystemText = view.findViewById(R.id.timeOnSystemTextView);
            creditsText = view.findViewById(R.id.creditsTextView);
            bonusCreditsText = view.findViewById(R.id.bonusCreditsTextView);
            passedMaterialsProgress = view.findViewById(R.id.passedMaterialsProgressBar);
            passedMaterialsText = view.findViewById(R.id.passedMaterialsTextView);
            liveChatText = view.findViewById(R.id.liveChatTextView);
            messagesText = view.findViewById(R.id.messagesTextView);
            liveClassText = view.findViewById(R.id.liveClassTextView);
        }
    }

    /**
     * Course row: the name, then curriculum and credits, each shown as percent text beside a
     * progress bar.
     */
    public class CourseViewHolder
            extends BaseViewHolder {

        public TextView nameText;
        public TextView curriculumText;
        public ProgressBar curriculumProgress;
        public TextView creditsText;
        public ProgressBar creditsProgress;

        public CourseViewHolder(@NonNull View view) {
            super(view);

            nameText = view.findViewById(R.id.nameTextView);
            curriculumText = view.findViewById(R.id.curriculumTextView);
            curriculumProgress = view.findViewById(R.id.curriculumProgressBar);
            creditsText = view.findViewById(R.id.credits1TextView);
            creditsProgress = view.findViewById(R.id.creditsProgressBar);
        }
    }

    public class LabelViewHolder
            extends BaseViewHolder {

        public TextView labelText;

        public LabelViewHolder(@NonNull View view) {
            super(view);

            labelText = view.findViewById(R.id.labelTextView);
        }
    }

    /**
     * The viewType received is the layout ID that getItemViewType returned, so each case inflates
     * exactly the layout it names, and the default covers the course layout. Inflating with
     * attachToRoot false lets RecyclerView attach the row itself while the parent's layout params
     * still apply.
     */
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                             int viewType) {
        // Inflating from the parent's context gives the rows the parent's theme.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case R.layout.item_statistics_label:
                return new LabelViewHolder(inflater
                        .inflate(R.layout.item_statistics_label,
                                parent,
                                false));
            case R.layout.item_statistics_total:
                return new TotalViewHolder(inflater
                        .inflate(R.layout.item_statistics_total,
                                parent,
                                false));
            default:
                return new CourseViewHolder(inflater
                        .inflate(R.layout.item_statistics_course,
                                parent,
                                false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder baseViewHolder,
                                 int position) {
        // The holder class alone decides the branch. This works because getItemViewType and
        // onCreateViewHolder pair each entry type with one holder class for the same position.
        Object item = items.get(position);

        if (baseViewHolder instanceof LabelViewHolder) {
            LabelViewHolder labelViewHolder = (LabelViewHolder) baseViewHolder;

            // The cast unboxes the Integer, so setText receives a resource ID rather than a number
            // to display.
            labelViewHolder.labelText.setText((int) item);
        } else if (baseViewHolder instanceof TotalViewHolder) {
            TotalViewHolder totalViewHolder = (TotalViewHolder) baseViewHolder;
            StatisticsData2 data = (StatisticsData2) item;

            totalViewHolder.openingCountText.setText(data.getOpeningCount());
            totalViewHolder.timeOnSystemText.setText(data.getTimeOnSystem().formatTime());
            totalViewHolder.creditsText.setText(String.valueOf(data.getCredits()));
            totalViewHolder.bonusCreditsText.setText(data.getBonusCredits());
            totalViewHolder.passedMaterialsProgress.setProgress(data.getCurriculumPercentage());
            // For 42 this gives "42%"; the %% escape yields the literal percent sign.
            totalViewHolder.passedMaterialsText.setText(String.format(Locale.getDefault(), "%d%%", data.getCurriculumPercentage()));
            // Shows the two chat values separated by a slash, e.g. 3 and 10 give "3/10".
            totalViewHolder.liveChatText.setText(String.format("%s/%s", data.getChat(), data.getMaxChat()));
            totalViewHolder.messagesText.setText(data.getMessagesCount());
            // The resource format string receives required before optional, so its placeholders must
            // stay in that order.
            totalViewHolder.liveClassText.setText(String.format(totalViewHolder.liveClassText.getContext().getString(R.string.statistics_total_live_class_count), data.getLiveClass().getRequired(), data.getLiveClass().getOptional()));
        } else {
            CourseViewHolder courseViewHolder = (CourseViewHolder) baseViewHolder;
            CourseItem course = (CourseItem) item;

            courseViewHolder.nameText.setText(course.getName());
            // The same int feeds both the text and the progress bar, e.g. 75 gives "75%" and sets
            // the bar's progress to 75.
            courseViewHolder.curriculumText.setText(String.format(Locale.getDefault(), "%d%%", course.getCurriculum()));
            courseViewHolder.curriculumProgress.setProgress(course.getCurriculum());
            courseViewHolder.creditsText.setText(String.format(Locale.getDefault(), "%d%%", course.getCredits()));
            courseViewHolder.creditsProgress.setProgress(course.getCredits());

            // A new listener is set on every bind because holders are recycled. It replaces the
            // listener for whatever course this view showed before.
            courseViewHolder.itemView.setOnClickListener(new CourseOpenClickListener(courseViewHolder, course));
        }
    }

    /**
     * Counts label, totals and course rows alike, one row per entry.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns layout resource IDs as view types so onCreateViewHolder can switch on them directly.
     * Because Integer is checked first, an Integer entry is always a label, whatever its value.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);

        if (item instanceof Integer) {
            return R.layout.item_statistics_label;
        } else if (item instanceof StatisticsData2) {
            return R.layout.item_statistics_total;
        } else {
            return R.layout.item_statistics_course;
        }
    }

    /**
     * Common supertype for the three holders. Being inner classes, all holders keep a reference to
     * the adapter that created them.
     */
    public abstract class BaseViewHolder
            extends RecyclerView.ViewHolder {

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
