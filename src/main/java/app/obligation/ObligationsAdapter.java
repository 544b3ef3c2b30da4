/*
 * Drives a RecyclerView over a mixed list of course, test, assignment and task objects plus
 * Integer label entries. getItemViewType maps each item's class to a layout resource, and
 * onCreateViewHolder maps that layout back to an empty holder subclass. onBindViewHolder then
 * dispatches on the holder class, casts the item at the same position and writes its name into the
 * row's TextView. The three methods must stay in step, so adding an item kind means extending all
 * of them.
 */
package app.obligation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.LayoutUtils;

import com.selmetec.itacademy.R;

import java.util.ArrayList;

public final class ObligationsAdapter extends RecyclerView.Adapter {
    /**
     * The constructor stores the caller's list itself, so changes made to that list show up after
     * a notify call; anything that is not one of the four model classes is treated as a label.
     */
    public final ArrayList<Object> items;

    /**
     * The holder subclasses carry no state; they exist only so onBindViewHolder can tell row kinds
     * apart with instanceof.
     */
    public abstract static class ObligationHolder extends RecyclerView.ViewHolder {
        public ObligationHolder(View view) {
            super(view);
        }
    }

    public static final class AssignmentHolder extends ObligationHolder {
        public AssignmentHolder(View view) {
            super(view);
        }
    }

    public static final class CourseHolder extends ObligationHolder {
        public CourseHolder(View view) {
            super(view);
        }
    }

    public static final class LabelHolder extends ObligationHolder {
        public LabelHolder(View view) {
            super(view);
        }
    }

    public static final class TaskHolder extends ObligationHolder {
        public TaskHolder(View view) {
            super(view);
        }
    }

    public static final class TestHolder extends ObligationHolder {
        public TestHolder(View view) {
            super(view);
        }
    }

    public ObligationsAdapter(ArrayList<Object> arrayList) {
        this.items = arrayList;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    // the layout resource doubles as the view type
    @Override
    public int getItemViewType(int position) {
        Object obj = this.items.get(position);
        // For example, an ObligationsTest item yields R.layout.item_obligation_test, which
        // onCreateViewHolder turns into a TestHolder; any other object, such as an Integer, falls
        // through to the label layout.
        return obj instanceof ObligationsCourse ? R.layout.item_obligations_course : obj instanceof ObligationsTest ? R.layout.item_obligation_test : obj instanceof ObligationsAssignment ? R.layout.item_obligation_assignment : obj instanceof ObligationsTask ? R.layout.item_obligation_task : R.layout.item_obligation_label;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class decides which cast is applied to the item, and that cast holds
        // because the holder was created from the view type computed for this same position.
        ObligationHolder obligationHolder = (ObligationHolder) holder;
        Object obj = this.items.get(position);
        if (obligationHolder instanceof CourseHolder) {
            CourseHolder courseHolder = (CourseHolder) obligationHolder;
            ObligationsCourse obligationsCourse = (ObligationsCourse) obj;
            // The TextView is looked up again on every bind rather than kept in the holder.
            TextView textView = (TextView) courseHolder.itemView.findViewById(R.id.obligationsCourseNameTextView);
            textView.setText(obligationsCourse.getName());
        } else if (obligationHolder instanceof TestHolder) {
            TestHolder testHolder = (TestHolder) obligationHolder;
            ObligationsTest obligationsTest = (ObligationsTest) obj;
            TextView textView2 = (TextView) testHolder.itemView.findViewById(R.id.obligationTestNameTextView);
            textView2.setText(obligationsTest.getName());
        } else if (obligationHolder instanceof AssignmentHolder) {
            AssignmentHolder assignmentHolder = (AssignmentHolder) obligationHolder;
            ObligationsAssignment obligationsAssignment = (ObligationsAssignment) obj;
            TextView textView3 = (TextView) assignmentHolder.itemView.findViewById(R.id.obligationAssignmentNameTextView);
            textView3.setText(obligationsAssignment.getName());
        } else if (obligationHolder instanceof TaskHolder) {
            TaskHolder taskHolder = (TaskHolder) obligationHolder;
            ObligationsTask obligationsTask = (ObligationsTask) obj;
            TextView textView4 = (TextView) taskHolder.itemView.findViewById(R.id.obligationTaskNameTextView);
            textView4.setText(obligationsTask.getName());
        } else {
            // labels are string resource ids
            ((TextView) ((LabelHolder) obligationHolder).itemView.findViewById(R.id.labelTextView)).setText(((Integer) obj).intValue());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ObligationHolder obligationHolder;
        // An unrecognised view type reaches the final else branch and gets a label row, mirroring
        // the fallback in getItemViewType.
        if (viewType == R.layout.item_obligation_assignment) {
            // Inflated with attachToRoot false so that the RecyclerView attaches the row itself
            // later.
            View view = LayoutUtils.inflate(viewGroup, R.layout.item_obligation_assignment, viewGroup, false, "LayoutInflater.from(pare\u2026  false\n                )");
            obligationHolder = new AssignmentHolder(view);
        } else if (viewType == R.layout.item_obligation_task) {
            View view = LayoutUtils.inflate(viewGroup, R.layout.item_obligation_task, viewGroup, false, "LayoutInflater.from(pare\u2026  false\n                )");
            obligationHolder = new TaskHolder(view);
        } else if (viewType == R.layout.item_obligation_test) {
            View view = LayoutUtils.inflate(viewGroup, R.layout.item_obligation_test, viewGroup, false, "LayoutInflater.from(pare\u2026  false\n                )");
            obligationHolder = new TestHolder(view);
        } else if (viewType == R.layout.item_obligations_course) {
            View view = LayoutUtils.inflate(viewGroup, R.layout.item_obligations_course, viewGroup, false, "LayoutInflater.from(pare\u2026  false\n                )");
            obligationHolder = new CourseHolder(view);
        } else {
            View view = LayoutUtils.inflate(viewGroup, R.layout.item_obligation_label, viewGroup, false, "LayoutInflater.from(pare\u2026  false\n                )");
            obligationHolder = new LabelHolder(view);
        }
        return obligationHolder;
    }
}
