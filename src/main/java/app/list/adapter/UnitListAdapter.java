/*
 * Lists Section items by name, each with an icon tinted according to its watched state. The
 * constructor resolves both tint colours from resources into static fields. Every instance
 * therefore shares them, and the most recently constructed adapter's context supplies them.
 * getView depends on a constructor having run first.
 */
package app.list.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.Section;

import com.selmetec.dls.DlsApp;
import com.selmetec.itacademy.R;

import java.util.List;

public class UnitListAdapter extends BaseListAdapter<Section> {

    /**
     * Static, so shared by all instances; both stay 0 until a constructor sets them.
     */
    public static int primaryColor;
    public static int grayColor;

    public UnitListAdapter(Context context, int resourceId, List<Section> items) {
        super(context, resourceId, items);
        primaryColor = androidx.core.content.ContextCompat.getColor(context, R.color.dls_primary);
        grayColor = androidx.core.content.ContextCompat.getColor(context, R.color.very_light_gray);
    }

    public static class UnitHolder {
        public TextView nameView;
        public ImageView watchedIcon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UnitHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_unit_list, parent, false);

            holder = new UnitHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.txtUnitListitemName);
            holder.nameView.setTypeface(DlsApp.typefaces.getLightTypeface());
            holder.watchedIcon = (ImageView) convertView.findViewById(R.id.unit_module_list_item_watched);

            convertView.setTag(holder);
        } else {
            holder = (UnitHolder) convertView.getTag();
        }

        Section module = getItem(position);

        holder.nameView.setText(module.name);

        // Watched units (opened at least once) are tinted with the primary colour, the others with
        // the very light gray.
        int iconColor = module.isWatched() ? primaryColor : grayColor;
        // mutate() gives this row's drawable its own state, so tinting it does not recolour other
        // icons that share the same drawable.
        Drawable iconDrawable = androidx.core.graphics.drawable.DrawableCompat.wrap(holder.watchedIcon.getDrawable().mutate());
        // The tint is applied on every call, so a recycled row switches colour when its unit's
        // watched state differs from the previous one.
        androidx.core.graphics.drawable.DrawableCompat.setTint(iconDrawable, iconColor);

        return convertView;
    }
}
