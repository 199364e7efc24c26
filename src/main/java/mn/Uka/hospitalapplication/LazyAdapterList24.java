/*
 * Feeds a ListView rows of two text lines: getView inflates two_line_style only when no recycled
 * row is offered, then writes the name and the info at the same position. The row count comes from
 * names alone, so infos needs at least as many entries as names.
 */
package mn.Uka.hospitalapplication;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One two_line_style row per name, with the info at the same index as its second line.
 */
public class LazyAdapterList24 extends BaseAdapter {

	private Activity activity;
	private String[] names;
	private String[] infos;

	public LazyAdapterList24(Activity a, String[] names, String[] infos) {
		activity = a;
		this.names = names;
		this.infos = infos;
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
			vi = LayoutInflater.from(activity).inflate(R.layout.two_line_style, parent, false);
		((TextView) vi.findViewById(R.id.textName)).setText(names[position]);
		((TextView) vi.findViewById(R.id.textInfo)).setText(infos[position]);
		return vi;
	}
}
