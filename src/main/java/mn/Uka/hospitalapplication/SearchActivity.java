/*
 * Shows every hospital name from the bundled database in a list that can be narrowed two ways: by
 * a district picked from a dialog and by text typed in the search box. onCreate loads the district
 * names and the hospital rows into parallel lists, then binds the list view to the `original`
 * list, which both filters rewrite in place. `populated` holds the rows of the current district
 * choice, so typed text only searches within it. `arrayList`, `dist_id`, `hospital_id` and `names`
 * keep every row by index. Tapping a name opens DetailedViewActivity with that hospital's name and
 * id.
 */
package mn.Uka.hospitalapplication;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

public class SearchActivity extends Activity{
	
	EditText searchText;
	/**
	 * Filled by readDistricts in query order; a row's index here is its position in the district
	 * dialog.
	 */
	String districts[];
	AlertDialog mAlertDialog;
	ListView list, customList;
	SQLiteDatabase db;
	DataBaseHelper myDbHelper;
	/**
	 * arrayList, dist_id, hospital_id and names are parallel: index i in each describes the same
	 * hospital row, so they must always be appended together.
	 */
	ArrayList<String> arrayList;
	ArrayList<Integer> dist_id;
	ArrayAdapter<String> adapter;
	/**
	 * Backing list of the main adapter; it must be cleared and refilled rather than reassigned, or
	 * the adapter keeps showing the old list object.
	 */
	ArrayList<String> original;
	ArrayList<String> populated;
	ArrayList<String> hospital_id;
	ArrayList<String> names;
	
	@Override
    public void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.search_layout);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.search_window_title);
        
        // District names
        readDistricts();
        
        // Search box
        searchText = (EditText) findViewById(R.id.searchText);
        searchText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Rebuilds the shown list from populated, so typing narrows the current district
				// selection instead of all hospitals. An empty box matches every entry, since
				// contains("") is true, and matching is case-sensitive.
				original.clear();
				
				for(int i = 0; i < populated.size(); i ++) {
					if(populated.get(i).contains(s.toString())) {
						original.add(populated.get(i));
					}
				}
				adapter.notifyDataSetChanged();
	            list.invalidateViews();
			}
		});
        
        // Reading search items
        try {
        	// connectToDB prepares the database and then closes the helper, so a fresh readable
        	// handle is taken here.
        	connectToDB("hospital_database");
    		db = myDbHelper.getReadableDatabase();
    		
    		// The name column is selected twice; names is filled from the second copy, so it holds
    		// the same text as arrayList.
    		String p_query = "select name, district_id,id,name from hospital";
    		Cursor cur = db.rawQuery(p_query, null);
    		
    		arrayList = new ArrayList<String>();
    		dist_id = new ArrayList<Integer>();
    		original = new ArrayList<String>();
    		populated = new ArrayList<String>();
    		hospital_id = new ArrayList<String>();
    		names = new ArrayList<String>();
    		
    		// Each row is copied into all six lists so that index i refers to the same hospital in
    		// every one of them.
    		while(cur.moveToNext()) {
    			arrayList.add(cur.getString(0));
    			dist_id.add(cur.getInt(1));
    			original.add(cur.getString(0));
    			populated.add(cur.getString(0));
    			hospital_id.add(cur.getString(2));
    			names.add(cur.getString(3));
    		}
    		
    		db.close();
    		cur.close();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    
        list = (ListView) findViewById(R.id.searchList);
        
        // Wraps original directly, so notifyDataSetChanged after each filter shows the new
        // contents; getView forces black text on each row.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, original) {
        	@Override
            public View getView(int position, View convertView, ViewGroup parent) {
		        View view = super.getView(position, convertView, parent);
		 
		        TextView tv = (TextView) view.findViewById(android.R.id.text1);
		        tv.setTextColor(Color.BLACK);
		        return view;
		     }
        };
        list.setAdapter(adapter);
        
        list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position is in the filtered list. indexOf maps the name back to the first
				// row in the full lists with that name.
				String name = original.get(position);
				int index = arrayList.indexOf(name);
				Intent intent = new Intent(SearchActivity.this, DetailedViewActivity.class);
				intent.putExtra("hospital_name", names.get(index));
				intent.putExtra("hospital_id", hospital_id.get(index));
				startActivity(intent);
			}
		});
        
        Button districtsButton = (Button) findViewById(R.id.distButton);
        
        districtsButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is built at the end of onCreate, before any click can reach this
				// listener.
				mAlertDialog.show();
			}
		});
        
        customList = new ListView(this);
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(
    			this, android.R.layout.simple_list_item_1, districts);
    	customList.setAdapter(adapter1);
    	customList.setCacheColorHint(0);
    	customList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Both lists restart from the full arrayList, so a district choice replaces any
				// earlier district or text filter.
				original.clear();populated.clear();
				for(int i = 0; i < arrayList.size(); i ++) {
					// The district row's position is compared with the hospital's district_id. For
					// example, tapping the third district (position 2) keeps the hospitals whose
					// district_id is 2.
					if(dist_id.get(i) == position) {
						original.add(arrayList.get(i));
						populated.add(arrayList.get(i));
					}
				}
				mAlertDialog.dismiss();
				adapter.notifyDataSetChanged();
	            list.invalidateViews();
			}
		});
    	
    	WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        AlertDialog.Builder mBuider = new AlertDialog.Builder(this);
        mBuider.setTitle("ListItems");
        mBuider.setView(customList);
        mAlertDialog = mBuider.create();
        lp.copyFrom(mAlertDialog.getWindow().getAttributes());
	}
	
	/**
	 * Reads every district name into an array sized by the cursor's row count, so the dialog shows
	 * one entry per row.
	 */
	void readDistricts() {
		connectToDB("hospital_database");
		db = myDbHelper.getReadableDatabase();
		
		String p_query = "select name from district";
		Cursor cur = db.rawQuery(p_query, null);
		
		districts = new String[cur.getCount()];
		int i = 0;
		while(cur.moveToNext()) {
			districts[i++] = cur.getString(0);
		}
		db.close();
		cur.close();
	}
	
	/**
	 * Ensures the database exists through DataBaseHelper, turning an IOException into an Error,
	 * opens it once, and closes it again; callers then reopen it with getReadableDatabase.
	 */
	public void connectToDB(String name) {
		myDbHelper = new DataBaseHelper(this, name);
		
	    try {
	    	myDbHelper.createDataBase();
		} catch (IOException ioe) {
	    	throw new Error("Unable to create database");
	    }
		
		try { myDbHelper.openDataBase();}
	    catch(SQLException sqle) {
			throw sqle;
	    }
		
 	  	myDbHelper.close();
	}
}
