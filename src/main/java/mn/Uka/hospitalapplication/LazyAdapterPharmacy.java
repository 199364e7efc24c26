package mn.Uka.hospitalapplication;

import android.app.Activity;

/**
 * One list_row_pharmacy per pharmacy name; the row's picture comes with the layout.
 */
public class LazyAdapterPharmacy extends LazyAdapter {

	public LazyAdapterPharmacy(Activity a, String[] names) {
		super(a, names, null, R.layout.list_row_pharmacy);
	}
}
