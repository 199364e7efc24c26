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
 */
public class LazyAdapter extends BaseAdapter {

	private Activity activity;
	private String[] names;
	private String[] icons;

	public LazyAdapter(Activity a, String[] names, String[] icons) {
		activity = a;
		this.names = names;
		this.icons = icons;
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
		if (vi == null)
			vi = LayoutInflater.from(activity).inflate(R.layout.list_row, parent, false);
		((TextView) vi.findViewById(R.id.title)).setText(names[position]);
		((ImageView) vi.findViewById(R.id.list_image)).setImageResource(activity.getResources()
				.getIdentifier(icons[position], "drawable", activity.getPackageName()));
		return vi;
	}
}
