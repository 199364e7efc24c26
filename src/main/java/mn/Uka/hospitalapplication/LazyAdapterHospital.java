/*
 * Supplies list rows for an array of names. Each row is inflated from list_row_hospital, or reuses
 * a recycled row, and gets its name as the title plus a header image chosen by pic_position.
 * Because pic_position is set once in the constructor, every row of one adapter shows the same
 * image.
 */
package mn.Uka.hospitalapplication;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class LazyAdapterHospital extends BaseAdapter {

	String[] names;
	private Activity activity;
	/**
	 * This adapter's own, taken from its activity by the constructor.
	 */
	private LayoutInflater inflater = null;
	/**
	 * Fixed at construction. Values 1 to 13 each select a drawable in getView; any other value
	 * leaves the header image as the inflated or recycled row already had it.
	 */
	int pic_position = 0;

	public LazyAdapterHospital(Activity a, String[] data_tmp, int position) {
		activity = a;
		names = data_tmp;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		pic_position = position;
	}

	public int getCount() {
		return names.length;
	}

	/**
	 * Returns the position itself, boxed as an Integer, rather than the name at that position.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A recycled convertView is reused as is; a new row is inflated only when none is offered,
		// and with no parent.
		if (convertView == null)
			vi = inflater.inflate(R.layout.list_row_hospital, null);

		TextView title = (TextView) vi.findViewById(R.id.title);
		ImageView headerImage = (ImageView) vi.findViewById(R.id.list_image);
		title.setText(names[position]);

		// For example, pic_position 8 picks a38 and 13 picks b44; the mapping is not simply
		// position plus a fixed offset.
		switch (pic_position) {
		case 1:
			headerImage.setImageResource(R.drawable.b31);
			break;
		case 2:
			headerImage.setImageResource(R.drawable.b32);
			break;
		case 3:
			headerImage.setImageResource(R.drawable.b33);
			break;
		case 4:
			headerImage.setImageResource(R.drawable.b34);
			break;
		case 5:
			headerImage.setImageResource(R.drawable.b35);
			break;
		case 6:
			headerImage.setImageResource(R.drawable.b36);
			break;
		case 7:
			headerImage.setImageResource(R.drawable.b37);
			break;
		case 8:
			headerImage.setImageResource(R.drawable.a38);
			break;
		case 9:
			headerImage.setImageResource(R.drawable.b39);
			break;
		case 10:
			headerImage.setImageResource(R.drawable.b40);
			break;
		case 11:
			headerImage.setImageResource(R.drawable.b41);
			break;
		case 12:
			headerImage.setImageResource(R.drawable.b42);
			break;
		case 13:
			headerImage.setImageResource(R.drawable.b44);
			break;
		default:
			break;
		}

		return vi;
	}

}
