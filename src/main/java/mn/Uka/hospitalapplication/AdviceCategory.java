/*
 * Lists advice categories read from the local hospital_database and opens AdviceList for the
 * tapped one. onCreate prepares the database through connectToDB, then queries id and name from
 * advice_category into two parallel arrays. The names are bound to a list, and its click handler
 * looks up the matching id by position. Any exception during the query leaves both arrays empty,
 * so the list shows nothing.
 */
package mn.Uka.hospitalapplication;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;

public class AdviceCategory extends Activity {

	String[] arrayList;
	String[] ids;

	TextView title;
	ListView adviceList;
	DataBaseHelper myDbHelper;
	SQLiteDatabase db;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.advice_category_layout);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.window_title);

		title = (TextView) findViewById(R.id.tTitle);
		title.setText(getResources().getString(R.string.advice));

		try {

			connectToDB("hospital_database");

			db = myDbHelper.getReadableDatabase();

			String p_query = "select id, name from advice_category";

			Cursor cur = db.rawQuery(p_query, null);
			// Both arrays are sized from the row count and filled in the same loop, so index i of
			// names and ids refers to the same row.
			arrayList = new String[cur.getCount()];
			ids = new String[cur.getCount()];

			int i = 0;
			while (cur.moveToNext()) {

				arrayList[i] = cur.getString(1);
				ids[i] = cur.getString(0);

				i++;
			}
			db.close();
			cur.close();

		} catch (Exception e) {
			e.printStackTrace();
			arrayList = new String[0];
			ids = new String[0];

		}

		adviceList = (ListView) findViewById(R.id.adviceList);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, arrayList) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);

				TextView text = (TextView) view
						.findViewById(android.R.id.text1);
				// Each row's text is set to black after the base adapter builds the view.
				text.setTextColor(Color.BLACK);

				return view;
			}
		};
		adviceList.setAdapter(adapter);
		adviceList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(AdviceCategory.this, AdviceList.class);
				intent.putExtra("category_id", ids[position]);
				startActivity(intent);
			}
		});
	}

	/**
	 * Runs the helper's create and open steps, then closes it; the caller fetches its own readable
	 * handle afterward. An IOException becomes an Error, which the Exception catch in onCreate
	 * does not intercept.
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
