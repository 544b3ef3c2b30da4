/*
 * Binds CompetentModule items to item_competent_module rows showing the module name, a completion
 * checkbox and the formatted competency text. CompetentModulesFragment fills the public list in
 * place and then calls notifyDataSetChanged, so the row count tracks that list.
 */
package app.competencies;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmetec.itacademy.R;

import java.util.ArrayList;

public final class CompetentModulesAdapter extends RecyclerView.Adapter {

    public final ArrayList<CompetentModule> competentModules;

    // Bit 0 of flags selects a new empty list.
    public CompetentModulesAdapter(ArrayList list, int flags) {
        ArrayList<CompetentModule> modules;
        // Bit 0 must be set, as the fragment does by passing 1. Otherwise the field is null and
        // getItemCount throws.
        if ((flags & 1) != 0) {
            modules = new ArrayList<>();
        } else {
            modules = null;
        }
        competentModules = modules;
    }

    @Override
    public int getItemCount() {
        return competentModules.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup root, int viewType) {
        return new CompetentModuleViewHolder(LayoutInflater.from(root.getContext()).inflate(R.layout.item_competent_module, root, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Each lookup goes through findViewById on the row, because the holder stores no view
        // references.
        RecyclerView.ViewHolder holder = (CompetentModuleViewHolder) viewHolder;
        CompetentModule competentModule = competentModules.get(position);
        View itemView = holder.itemView;
        TextView nameTextView = (TextView) itemView.findViewById(R.id.nameTextView);
        nameTextView.setText(competentModule.getModuleName());
        int completed = competentModule.getCompleted();
        int visibility = View.VISIBLE;
        CheckBox completedCheckBox;
        // A completed value of 0 gives an unchecked, INVISIBLE box, which keeps its space in the
        // row unlike GONE. Any other value, such as 1 or 2, gives a checked, visible box. Both
        // state and visibility are set on every bind because rows are recycled: a row that hid its
        // box must show it again when rebound to a completed module.
        if (completed == 0) {
            CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.completedCheckBox);
            checkBox.setChecked(false);
            completedCheckBox = (CheckBox) itemView.findViewById(R.id.completedCheckBox);
            visibility = View.INVISIBLE;
        } else {
            CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.completedCheckBox);
            checkBox.setChecked(true);
            completedCheckBox = (CheckBox) itemView.findViewById(R.id.completedCheckBox);
        }
        // Applies the visibility chosen above, VISIBLE unless the module is incomplete.
        completedCheckBox.setVisibility(visibility);
        TextView competenciesTextView = (TextView) itemView.findViewById(R.id.competenciesTextView);
        // The text may span several lines, one "- " line per competency, or be empty when the
        // module has none.
        competenciesTextView.setText(competentModule.getCompetenciesText());
    }

    public static final class CompetentModuleViewHolder extends RecyclerView.ViewHolder {
        public CompetentModuleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
