/*
 * Reads every name and number from the phone_number table of the bundled database into two
 * parallel arrays and shows them as two-line rows. The database is built from its script on first
 * run and read once in onCreate; any failure leaves both arrays empty, so the list still appears
 * with no rows.
 */
package mn.Uka.hospitalapplication;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Lists the phone numbers of the bundled database, each with its name.
 */
public class NumbersCategory extends Activity {

	String[] names;
	String[] numbers;

	ListView numbersList;
	DataBaseHelper myDbHelper;
	SQLiteDatabase db;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.numbers_category_layout);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);

		TextView title = (TextView) findViewById(R.id.tTitle);
		title.setText(getResources().getString(R.string.numbers));

		try {

			myDbHelper = new DataBaseHelper(this, "hospital_database");
			myDbHelper.createDataBase();
			db = myDbHelper.getReadableDatabase();

			Cursor cur = db.rawQuery("select name, number from phone_number", null);
			// Both arrays are sized from the cursor count, so index i stays in step with the rows
			// read.
			names = new String[cur.getCount()];
			numbers = new String[cur.getCount()];

			int i = 0;
			while (cur.moveToNext()) {
				names[i] = cur.getString(0);
				numbers[i] = cur.getString(1);
				i++;
			}
			db.close();
			cur.close();

		} catch (Exception e) {
			e.printStackTrace();
			// Empty arrays keep the adapter valid when building the database or the query throws.
			names = new String[0];
			numbers = new String[0];
		}

		numbersList = (ListView) findViewById(R.id.adviceList);
		numbersList.setAdapter(new LazyAdapterList24(this, names, numbers));
	}
}
