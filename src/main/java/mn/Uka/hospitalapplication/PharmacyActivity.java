/*
 * Loads the name and id of every row in the local pharmacy table into two parallel arrays, shows
 * the names in a list through LazyAdapterPharmacy, and opens PharmacyDetailedViewActivity with the
 * tapped row's name and id. Header icons lead to the search, info and home screens. connectToDB
 * must run before the database is read, because it is what assigns myDbHelper.
 */
package mn.Uka.hospitalapplication;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;

/**
 * Executes pharmacy list page based on pharmacy_layout.xml.
 * This uses LazyAdapterPharmacy to arrange a custom list.
 */
public class PharmacyActivity extends Activity {

	SQLiteDatabase db;

	DataBaseHelper myDbHelper;
	ListView PharmacyList;

	/**
	 * list and ids are parallel: index i in both comes from the same cursor row, so one list
	 * position picks both the name and the id.
	 */
	String[] list;
	String[] ids;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		/**
		 * Sets the custom title
		 */
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.pharmacy_layout);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);

		TextView title = (TextView) findViewById(R.id.tTitle);
		title.setText(getResources().getString(R.string.pharmacy));

		String p_query;
		try {

			// Sets myDbHelper, which the next line needs.
			this.connectToDB("hospital_database");
			db = this.myDbHelper.getReadableDatabase();
			p_query = "select name, id from pharmacy";
			Cursor cur = db.rawQuery(p_query, null);

			int i;
			/**
			 * Gets names and id's into string variables
			 */
			list = new String[cur.getCount()];
			// Both arrays take their size from the cursor's row count, so the loop fills them
			// exactly; with 3 rows, i runs over 0, 1 and 2.
			ids = new String[cur.getCount()];
			i = 0;
			while (cur.moveToNext()) {
				list[i] = cur.getString(0);
				ids[i] = cur.getString(1);
				i++;
			}
			db.close();
			cur.close();


		} catch (Exception e) {

			e.printStackTrace();
			// On any failure both arrays are emptied rather than left null, so the adapter and the
			// click handler still work and the list shows no rows.
			list = new String[0];
			ids = new String[0];
		}

		/**
		 * Sets the custom list
		 */
		PharmacyList = (ListView) findViewById(R.id.pharmacyList);
		PharmacyList.setAdapter(new LazyAdapterPharmacy(this, list));

		/**
		 * Opens PharmacyDetailedViewActivity for the clicked item
		 */
		PharmacyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent = new Intent(PharmacyActivity.this, PharmacyDetailedViewActivity.class);
				// The adapter was built from list, so position is a valid index into both list and
				// ids.
				intent.putExtra("pharmacy_name", list[position]);
				intent.putExtra("pharmacy_id", ids[position]);
				startActivity(intent);
			}

		});

		ImageView searchImage = (ImageView) this.findViewById(R.id.searchImage);
		ImageView infoImage = (ImageView) this.findViewById(R.id.infoImage);
		ImageView homeImage = (ImageView) this.findViewById(R.id.imageView1);

		/**
		 * Moves to search function
		 */
		searchImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PharmacyActivity.this, SearchActivity.class);
				startActivity(intent);
			}
		});
		/**
		 * Moves to InfoActivity
		 */
		infoImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(PharmacyActivity.this, InfoActivity.class);
				startActivity(intent);
			}
		});
		/**
		 * Moves to home activity
		 */
		homeImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(PharmacyActivity.this, MainActivity.class);
				// With CLEAR_TOP, if MainActivity is already in the back stack, the activities
				// above it are finished and it comes to the front instead of a new copy being
				// stacked.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

			}
		});

	}

	/**
	 * Creates the helper for the named database and calls createDataBase, turning an IOException
	 * into an Error that stops the app. It then opens and closes the database, leaving myDbHelper
	 * set so callers can get a database from it.
	 */
	public void connectToDB(String name) {

		myDbHelper = new DataBaseHelper(this, name);

		try {

			myDbHelper.createDataBase();
		} catch (IOException ioe) {

			throw new Error("Unable to create database");
		}

		try {

			myDbHelper.openDataBase();
		} catch (SQLException sqle) {

			throw sqle;
		}
		myDbHelper.close();

	}
}
