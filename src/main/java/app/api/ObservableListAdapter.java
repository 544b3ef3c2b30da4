package app.api;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Spinner adapter over a list: each row shows the item's toString(), and changes made through
 * clear() / addAll() are shown at once.
 */
public class ObservableListAdapter<T> extends ArrayAdapter<T> {

    public ObservableListAdapter(Context context, List<T> objects) {
        super(context, android.R.layout.simple_spinner_item, objects);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
