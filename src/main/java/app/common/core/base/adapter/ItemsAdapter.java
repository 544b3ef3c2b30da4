/*
 * Both isEnabled and getView decide by whether the item is a String, so a header is never
 * clickable and always drawn bold, while every other item becomes a plain-weight row. Each row is
 * a single TextView inflated from the platform's simple_list_item_1 layout, and a view the list
 * hands back is reused.
 */
package app.common.core.base.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.model.Assignment;
import app.model.Attachment2;
import app.model.Test;

import java.util.List;

/**
 * Lists a mixed list of items: a String is a group header, and a test, material or assignment is a
 * row showing its name. Headers can't be clicked.
 */
public class ItemsAdapter extends ArrayAdapter<Object> {

    public ItemsAdapter(Context context, int resourceId, List<Object> items) {
        super(context, resourceId, items);
    }

    /**
     * The list asks this for each position; returning false for a String keeps taps and selection
     * on a header from reaching the click listener.
     */
    @Override
    public boolean isEnabled(int position) {
        return !(getItem(position) instanceof String);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view came from this same inflate call, whose root is a TextView, so the cast
        // holds.
        TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false));
        Object item = getItem(position);
        String text;
        if (item instanceof Test) {
            text = ((Test) item).name;
        } else if (item instanceof Attachment2) {
            text = ((Attachment2) item).name;
        } else if (item instanceof Assignment) {
            text = ((Assignment) item).name;
        } else {
            // Any other type, a header String included, goes through String.valueOf, so a null
            // item shows as "null".
            text = String.valueOf(item);
        }
        view.setText(text);
        // The weight is set on every bind because a recycled view may last have shown a header and
        // would otherwise stay bold.
        view.setTypeface(null, item instanceof String ? Typeface.BOLD : Typeface.NORMAL);
        return view;
    }
}
