/*
 * Feeds a ListView one row per name: the count and items come from the names array, and getView
 * inflates the row layout only when no recycled row is offered, then sets the title and, when icon
 * names were given, turns the icon name at the same position into a drawable id by name. The
 * four-argument constructor lets a subclass choose its own layout and skip icons.
 */
package mn.Uka.hospitalapplication;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One list_row per name, showing the drawable that the icon name at the same index names.
 * LazyAdapterPharmacy passes its own row layout and no icon names.
 */
public class LazyAdapter extends BaseAdapter {

	private Activity activity;
	private String[] names;
	private String[] icons;
	private int layout;

	public LazyAdapter(Activity a, String[] names, String[] icons) {
		this(a, names, icons, R.layout.list_row);
	}

	protected LazyAdapter(Activity a, String[] names, String[] icons, int layout) {
		activity = a;
		this.names = names;
		this.icons = icons;
		this.layout = layout;
	}

	public int getCount() {
		return names.length;
	}

	public Object getItem(int position) {
		return names[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// Reusing the recycled row avoids inflating a new view for every position while scrolling.
		if (vi == null)
			vi = LayoutInflater.from(activity).inflate(layout, parent, false);
		((TextView) vi.findViewById(R.id.title)).setText(names[position]);
		// Icons need at least as many entries as names; an icon name with no matching drawable
		// resolves to id 0.
		if (icons != null)
			((ImageView) vi.findViewById(R.id.list_image)).setImageResource(activity.getResources()
					.getIdentifier(icons[position], "drawable", activity.getPackageName()));
		return vi;
	}
}
