/*
 * Shows the hospitals listed in hospital_list_24, joined to the hospital table for their name,
 * address and phone. Each row becomes a name plus an info string. The two parallel arrays are
 * handed to LazyAdapterList24, which renders the list.
 */
package mn.Uka.hospitalapplication;

import android.app.Activity;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;

public class AdviceList24 extends Activity{

	String[] array_names;
	String[] array_infos;
	ListView list;
	ArrayAdapter<String> adapter;
	
	DataBaseHelper myDbHelper;
	SQLiteDatabase db;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.advice_list_24);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);

		TextView title = (TextView) findViewById(R.id.tTitle);
		title.setText(getResources().getString(R.string.hospital_24));
		try {

			connectToDB("hospital_database");

			db = myDbHelper.getReadableDatabase();

			String p_query = "select hospital.name, hospital.address, hospital.phone " +
					"from hospital, hospital_list_24 " +
					"where hospital_list_24.hospital_id = hospital.id";

			Cursor cur = db.rawQuery(p_query, null);
			array_names = new String[cur.getCount()];
			array_infos = new String[cur.getCount()];

			int i = 0;
			while (cur.moveToNext()) {

				array_names[i] = cur.getString(0);
				// Address and phone are merged into one display string; for address "A" and phone
				// "123" the info is "A", a newline, then "Утас : 123".
				array_infos[i] = cur.getString(1) + "\nУтас : " +cur.getString(2);

				i++;
			}
			db.close();
			cur.close();

		} catch (Exception e) {
			e.printStackTrace();
			// Empty arrays on failure still let the adapter be built, which gives an empty list.
			array_names = new String[0];
			array_infos = new String[0];
		}
		
		list = (ListView) findViewById(R.id.adviceList24);
		LazyAdapterList24 adapter = new LazyAdapterList24(this, array_names, array_infos);
		list.setAdapter(adapter);
	}

	/**
	 * Prepares the database as the other list screens do; an IOException surfaces as an Error
	 * rather than an Exception.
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
