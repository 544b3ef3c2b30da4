/*
 * Feeds a RecyclerView with module result rows. Each holder inflates the module item layout, and
 * each bind copies one module's values into that row's text views, progress bars and rating bars.
 * The list it reads is fixed at construction, and SuccessModulesFragment refills it in place and
 * then notifies the adapter. Rows get no click listener, and the percent labels are formatted here
 * rather than in the model.
 */
package app.success;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmetec.itacademy.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;

public final class SuccessModuleAdapter extends RecyclerView.Adapter {
    /**
     * Backing list for getItemCount and binding. The reference is final, so updates must change
     * this list's contents.
     */
    public final ArrayList<SuccessModule> successModules;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup root, int viewType) {
        Intrinsics.checkNotNullParameter(root, "root");
        View view = LayoutInflater.from(root.getContext()).inflate(R.layout.item_success_module, root, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(root\u2026cess_module, root, false)");
        return new SuccessModuleAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.successModules.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast requires a holder made by onCreateViewHolder; any other holder type throws
        // ClassCastException.
        RecyclerView.ViewHolder holder = (SuccessModuleAdapter.ViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object item = this.successModules.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "successModules[position]");
        SuccessModule module = (SuccessModule) item;
        Intrinsics.checkNotNullParameter(module, "successModule");
        View itemView = holder.itemView;
        TextView nameTextView = (TextView) itemView.findViewById(R.id.nameTextView);
        Intrinsics.checkNotNullExpressionValue(nameTextView, "nameTextView");
        nameTextView.setText(module.getModuleName());
        TextView curriculumTextView = (TextView) itemView.findViewById(R.id.curriculumTextView);
        Intrinsics.checkNotNullExpressionValue(curriculumTextView, "curriculumTextView");
        // Formats an integer followed by a literal percent sign, so curriculum 75 gives "75%". The
        // copied array is simply the varargs argument list.
        String curriculumText = String.format("%d%%", Arrays.copyOf(new Object[]{module.getCurriculum()}, 1));
        Intrinsics.checkNotNullExpressionValue(curriculumText, "java.lang.String.format(this, *args)");
        curriculumTextView.setText(curriculumText);
        ProgressBar curriculumProgressBar = (ProgressBar) itemView.findViewById(R.id.curriculumProgressBar);
        Intrinsics.checkNotNullExpressionValue(curriculumProgressBar, "curriculumProgressBar");
        // The bar gets the same raw number as the label, without scaling.
        curriculumProgressBar.setProgress(module.getCurriculum());
        TextView creditsTextView = (TextView) itemView.findViewById(R.id.credits1TextView);
        Intrinsics.checkNotNullExpressionValue(creditsTextView, "credits1TextView");
        // Credits use the same pattern, so 12 becomes "12%".
        String creditsText = String.format("%d%%", Arrays.copyOf(new Object[]{module.getCredits()}, 1));
        Intrinsics.checkNotNullExpressionValue(creditsText, "java.lang.String.format(this, *args)");
        creditsTextView.setText(creditsText);
        ProgressBar creditsProgressBar = (ProgressBar) itemView.findViewById(R.id.creditsProgressBar);
        Intrinsics.checkNotNullExpressionValue(creditsProgressBar, "creditsProgressBar");
        creditsProgressBar.setProgress(module.getCredits());
        TextView pointsTextView = (TextView) itemView.findViewById(R.id.pointsTextView);
        Intrinsics.checkNotNullExpressionValue(pointsTextView, "pointsTextView");
        // Shows points over maxPoints, so 45 and 60 give "45/60". No division is done, so a
        // maxPoints of 0 is shown as it is.
        String pointsText = String.format("%d/%d",
            Arrays.copyOf(new Object[]{module.getPoints(), module.getMaxPoints()}, 2));
        Intrinsics.checkNotNullExpressionValue(pointsText, "java.lang.String.format(this, *args)");
        pointsTextView.setText(pointsText);
        ProgressBar testsProgressBar = (ProgressBar) itemView.findViewById(R.id.testsProgressBar);
        Intrinsics.checkNotNullExpressionValue(testsProgressBar, "testsProgressBar");
        // The tests number is set as bar progress directly, without scaling.
        testsProgressBar.setProgress(module.getTests());
        RatingBar assignmentRatingBar = (RatingBar) itemView.findViewById(R.id.assignmentRatingBar);
        Intrinsics.checkNotNullExpressionValue(assignmentRatingBar, "assignmentRatingBar");
        // Fractional values such as 3.5 pass through unchanged as ratings.
        assignmentRatingBar.setRating(module.getAssignments());
        RatingBar tasksRatingBar = (RatingBar) itemView.findViewById(R.id.tasksRatingBar);
        Intrinsics.checkNotNullExpressionValue(tasksRatingBar, "tasksRatingBar");
        tasksRatingBar.setRating(module.getTasks());
        TextView activityTextView = (TextView) itemView.findViewById(R.id.activityTextView);
        Intrinsics.checkNotNullExpressionValue(activityTextView, "activityTextView");
        // The int is turned into a String first because TextView.setText with an int argument
        // treats it as a string resource id.
        activityTextView.setText(String.valueOf(module.getActivity()));
    }

    public SuccessModuleAdapter(ArrayList successModules) {
        Intrinsics.checkNotNullParameter(successModules, "successModules");
        this.successModules = successModules;
    }

    public SuccessModuleAdapter() {
        // Starts empty; the fragment's factory uses this form before any data has loaded.
        this((ArrayList)(new ArrayList()));
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }
    }
}
