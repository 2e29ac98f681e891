/*
 * Turns a list of Item objects into list rows. The constructor keeps the row layout and an
 * inflater built from the context. getView reuses a recycled row when the list passes one and
 * inflates a new row only otherwise, then sets the icon and text of the item at that position.
 */
package empj.battery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each Item as one row of the given layout: its icon in ImageView01 and its text in
 * TextView. The list is held as given, so positions match the caller's list.
 */
public class ItemAdapter extends ArrayAdapter<Item> {

	private LayoutInflater inflater;
	private int layout;

	public ItemAdapter(Context context, int layout, List<Item> items) {
		super(context, layout, items);
		this.layout = layout;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// attachToRoot is false because the ListView adds the row itself; parent only supplies
			// layout parameters.
			view = inflater.inflate(layout, parent, false);
		}
		Item item = getItem(position);
		((ImageView)view.findViewById(R.id.ImageView01)).setImageDrawable(item.getIconResource());
		((TextView)view.findViewById(R.id.TextView)).setText(item.getText());
		return view;
	}
}
