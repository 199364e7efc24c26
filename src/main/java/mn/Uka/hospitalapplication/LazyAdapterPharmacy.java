package mn.Uka.hospitalapplication;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One list_row_pharmacy per pharmacy name; the row's picture comes with the layout.
 */
public class LazyAdapterPharmacy extends BaseAdapter {

	private Activity activity;
	private String[] names;

	public LazyAdapterPharmacy(Activity a, String[] names) {
		activity = a;
		this.names = names;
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
			vi = LayoutInflater.from(activity).inflate(R.layout.list_row_pharmacy, parent, false);
		((TextView) vi.findViewById(R.id.title)).setText(names[position]);
		return vi;
	}
}
