package app.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Base of the app's list adapters: an ArrayAdapter over the given items whose subclasses inflate
 * their own rows with {@link #inflater}.
 */
public class BaseListAdapter<T> extends ArrayAdapter<T> {
    public LayoutInflater inflater;

    public BaseListAdapter(Context context, int resourceId, List<T> items) {
        super(context, resourceId, items);
        inflater = LayoutInflater.from(context);
    }
}
