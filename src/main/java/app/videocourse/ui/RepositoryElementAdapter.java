/*
 * Lists repository materials with a thumbnail or file icon and a name. The same list object is
 * held in items and given to ArrayAdapter, so changes to items show in getItem and getCount after
 * notifyDataSetChanged.
 */
package app.videocourse.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.material.Material;

import com.selmetec.itacademy.R;

import java.util.List;

public class RepositoryElementAdapter extends ArrayAdapter<Material> {

	public final List<Material> items;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is offered.
		if(convertView == null) {
			convertView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_repository_element, parent, false);
		}

		Material repositoryElement = items.get(position);

		ImageView thumbView = convertView.findViewById(R.id.item_repository_element_image);
		// category 5 is a video element, shown with its thumbnail
		if(repositoryElement.categoryId == 5) {
			com.squareup.picasso.Picasso.get()
			           .load(repositoryElement.thumb)
			           .into(thumbView, null);
		} else {
			thumbView.setImageResource(R.drawable.ic_insert_drive_file_black_24dp);
		}

		TextView nameView = convertView.findViewById(R.id.item_repository_element_name);
		nameView.setText(repositoryElement.name);

		return convertView;
	}

	public RepositoryElementAdapter(Context context, List<Material> items) {
		super(context, R.layout.item_repository_element, items);
		this.items = items;
	}

	public void replaceItems(List<Material> newItems) {
		// The list is cleared only when both lists are non-empty and their first items are equal;
		// otherwise new items are appended, so [a, b] after [c] gives [c, a, b], while [a, b]
		// after [a] gives [a, b].
		if(!items.isEmpty() && !(newItems.isEmpty())) {
			if(items.get(0).equals(newItems.get(0))) {
				items.clear();
			}
		}
		items.addAll(newItems);

		notifyDataSetChanged();
	}
}
