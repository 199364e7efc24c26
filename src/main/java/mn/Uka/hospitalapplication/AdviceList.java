/*
 * Lists the advice entries of one category and opens AdviceText for the tapped entry. The category
 * id arrives as the category_id extra set by AdviceCategory and is bound as the query parameter
 * when selecting name and context from advice. Titles and bodies go into two parallel arrays,
 * filled in cursor order. The adapter shows the titles, and the click handler passes the title and
 * body at the same position on to AdviceText. A failing query leaves both arrays empty.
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

public class AdviceList extends Activity {

	String[] arrayList;
	String[] context;

	TextView title;
	ListView adviceList;
	DataBaseHelper myDbHelper;
	SQLiteDatabase db;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.advice_list_layout);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.window_title);

		title = (TextView) findViewById(R.id.tTitle);
		title.setText(getResources().getString(R.string.advice));

		String category_id = getIntent().getStringExtra("category_id");

		try {

			connectToDB("hospital_database");

			db = myDbHelper.getReadableDatabase();

			String p_query = "select name, context from advice where category_id = ?";

			// Binding the id as a selection argument keeps it out of the SQL text.
			Cursor cur = db.rawQuery(p_query, new String[] { category_id });
			arrayList = new String[cur.getCount()];
			context = new String[cur.getCount()];

			int i = 0;
			while (cur.moveToNext()) {

				arrayList[i] = cur.getString(0);
				context[i] = cur.getString(1);

				i++;
			}
			db.close();
			cur.close();

		} catch (Exception e) {
			e.printStackTrace();
			arrayList = new String[0];
			context = new String[0];
		}

		adviceList = (ListView) findViewById(R.id.adviceList);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, arrayList) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);

				TextView text = (TextView) view
						.findViewById(android.R.id.text1);
				text.setTextColor(Color.BLACK);

				return view;
			}
		};
		adviceList.setAdapter(adapter);
		adviceList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(AdviceList.this, AdviceText.class);
				// Both values are sent as extras, so AdviceText needs no database access of its
				// own.
				intent.putExtra("advice_header", arrayList[position]);
				intent.putExtra("advice_context", context[position]);
				startActivity(intent);
			}
		});
	}

	/**
	 * Same preparation as in AdviceCategory: create, open and close through the helper. An
	 * IOException is turned into an Error, which escapes onCreate's Exception catch.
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
