/*
 * Shows the hospitals of one category, read from a local SQLite database, and lets the user see
 * all of them or only those in a chosen district. onCreate reads the category code and name from
 * the launching intent. It loads district names through readDistricts, then loads each hospital of
 * that category into the parallel arrays list, ids and dist_ids. The working lists list_tmp and
 * ids_tmp are kept in step with what the hospital list shows, because the item click reads them to
 * pass the chosen hospital's name and id to DetailedViewActivity. Two buttons switch between the
 * district list and the hospital list, and the header icons open search, info or home.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

public class HospitalsDetailedActivity extends Activity {

	
    DataBaseHelper  myDbHelper; 
	SQLiteDatabase db; 
	/**
	 * Parallel arrays filled from the hospital query: entry i of list, ids and dist_ids all
	 * describe the same row.
	 */
	String [] districts;
	String [] list;
	String [] ids;
	int [] dist_ids;
	/**
	 * Name and id of the hospitals currently on screen, indexed by list position so a click maps
	 * straight to its hospital.
	 */
	ArrayList<String> list_tmp, ids_tmp;
	
	/**
	 * Category id from the intent, 0 if absent; it picks the header image and filters the hospital
	 * query.
	 */
	int code;
	ImageView headerImage;
	TextView title;
	ListView DistrictList, HospitalDetailedList;
	ArrayAdapter<String> adapter;
	Button buttonAll, buttonDist;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.hospitals_detailed_layout);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
        
        headerImage = (ImageView) findViewById(R.id.headerImage);
        title = (TextView) findViewById(R.id.tTitle);
        String name = getIntent().getStringExtra("name");
        code = getIntent().getIntExtra("code", 0);
        
        title.setText(name);
        
        // Must run before the district adapter is built further down, since that adapter is given
        // the districts array this call fills.
        readDistricts();
        
        // Codes 1 to 13 each pick a header drawable; any other code leaves the image set by the
        // layout.
        switch (code){
        case 1:
        	headerImage.setImageResource(R.drawable.a81);
        	break;
        case 2:
        	headerImage.setImageResource(R.drawable.a82);
        	break;
        case 3:
        	headerImage.setImageResource(R.drawable.a83);
        	break;
        case 4:
        	headerImage.setImageResource(R.drawable.a84);
        	break;
        case 5:
        	headerImage.setImageResource(R.drawable.a85);
        	break;
        case 6:
        	headerImage.setImageResource(R.drawable.a86);
        	break;
        case 7:
        	headerImage.setImageResource(R.drawable.a87);
        	break;
        case 8:
        	headerImage.setImageResource(R.drawable.a88);
        	break;
        case 9:
        	headerImage.setImageResource(R.drawable.a89);
        	break;
        case 10:
        	headerImage.setImageResource(R.drawable.a90);
        	break;
        case 11:
        	headerImage.setImageResource(R.drawable.a91);
        	break;
        case 12:
        	headerImage.setImageResource(R.drawable.a92);
        	break;
        case 13:
        	headerImage.setImageResource(R.drawable.a94);
        	break;
        }
        
        setTitle(name);
       
        list_tmp = new ArrayList<String>();
        ids_tmp = new ArrayList<String>();
        
        
        // If anything here throws, list and ids become empty arrays, so the adapter below still
        // receives a non-null array.
        try {
	        connectToDB("hospital_database");
	        db = myDbHelper.getReadableDatabase();
	        // code is an int, so for category 3 this reads "... where category_id = 3".
	        String p_query= "select name, id, district_id from hospital where category_id = " + code;
	        // Cursor object
	        Cursor cur = db.rawQuery(p_query, null);
	        // The arrays are sized from the row count, so index i stays in range as the cursor
	        // advances one row per loop.
	        list = new String [cur.getCount()];
	        ids = new String [cur.getCount()];
	        dist_ids = new int [cur.getCount()];
	        
	        int i = 0;
	        while (cur.moveToNext())
	        {
	        	list[i] = cur.getString(0);
	        	ids[i] = cur.getString(1);
	        	dist_ids[i] = cur.getInt(2);
	        	
	        	// The working lists start with every hospital, matching the full list the view
	        	// shows first.
	        	list_tmp.add(cur.getString(0));
	        	ids_tmp.add(cur.getString(1));
	        	i++;
	            
	        }
	
	        
	        db.close();
	        cur.close();
	        
	        
	    } catch (Exception e) { 
	   	 	e.printStackTrace();
	   	 	list = new String[0];
	   	 	ids = new String[0];
	    }
        
        
        
        
        
        
        
        HospitalDetailedList = (ListView) findViewById(R.id.hospitalsDetailedList);
        HospitalDetailedList.setAdapter(new LazyAdapterHospital(this, list, code));
        
        HospitalDetailedList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                int position, long id) {
            	{
            		Intent intent = new Intent(HospitalsDetailedActivity.this, DetailedViewActivity.class);
            	  	// position indexes list_tmp and ids_tmp, which hold exactly the rows now
            	  	// displayed, so a click still finds the right hospital after district
            	  	// filtering.
            	  	intent.putExtra("hospital_name", list_tmp.get(position));
            	  	intent.putExtra("hospital_id", ids_tmp.get(position));

            	  	HospitalsDetailedActivity.this.startActivity(intent);
            	  	
            	  	
        		}
            	
            }
            
    
        });












        


        
        
        
        
        
        
        DistrictList = (ListView) findViewById(R.id.districtsList);
        // getView is overridden only to force black text on each district row.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, districts) {
        	@Override
			public View getView(int position, View convertView, ViewGroup parent) 
        	{
        			View view = super.getView(position, convertView, parent);                               
        			TextView textView = (TextView) view.findViewById(android.R.id.text1);
        			textView.setTextColor(Color.BLACK);
        			return view;
        	}
        };
  
        // Assign adapter to ListView
        DistrictList.setAdapter(adapter); 
        
        
        
        DistrictList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                int position, long id) {
            
            	// Rebuilds the working lists from hospitals whose district_id equals the clicked
            	// row index. For example, tapping the third row (position 2) keeps the hospitals
            	// with district_id 2.
            	list_tmp.clear();
            	ids_tmp.clear();
            	
            	for (int i = 0; i< list.length; i++){
            		if (dist_ids[i] == position){
            			list_tmp.add(list[i]);
            			ids_tmp.add(ids[i]);
            		}
            	}
            	
            	// A new adapter built from the filtered names replaces the old one, so the shown
            	// rows and list_tmp match again.
            	HospitalDetailedList.setAdapter(new LazyAdapterHospital(HospitalsDetailedActivity.this,
            			list_tmp.toArray(new String[list_tmp.size()]), code));
            	HospitalDetailedList.invalidate();
            	
            	DistrictList.setVisibility(View.GONE);
            	HospitalDetailedList.setVisibility(View.VISIBLE);	
            }
        });
        
        
        buttonAll = (Button) findViewById(R.id.buttonAll);
        
        buttonAll.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				
				DistrictList.setVisibility(View.GONE);
            	HospitalDetailedList.setVisibility(View.VISIBLE);	
				
				// Restores the working lists to every hospital, so clicks line up with the full
				// list set just below.
				list_tmp.clear();
				ids_tmp.clear();
				for (int i = 0; i< list.length; i++){
					list_tmp.add(list[i]);
        			ids_tmp.add(ids[i]);
        		}

				
				HospitalDetailedList.setAdapter(new LazyAdapterHospital(HospitalsDetailedActivity.this, list, code));
				HospitalDetailedList.invalidate();
			}
        });
        buttonDist = (Button) findViewById(R.id.buttonDist);
        buttonDist.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				  // Only toggles visibility; the hospital list keeps its last adapter until a
				  // district or All is chosen.
				  DistrictList.setVisibility(View.VISIBLE);
            	  HospitalDetailedList.setVisibility(View.GONE);
			}
        });
        
        
        ImageView searchImage = (ImageView) findViewById(R.id.searchImage);
        ImageView infoImage = (ImageView) findViewById(R.id.infoImage);
        ImageView homeImage = (ImageView) findViewById(R.id.imageView1);
        
        searchImage.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
	            Intent intent = new Intent(HospitalsDetailedActivity.this, SearchActivity.class);
                startActivity(intent);
			}
          });
        
        infoImage.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
	            Intent intent = new Intent(HospitalsDetailedActivity.this, InfoActivity.class);
                startActivity(intent);
			}
          });
        
        homeImage.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
	            Intent intent = new Intent(HospitalsDetailedActivity.this, MainActivity.class);
	            // CLEAR_TOP makes an existing MainActivity in the task come forward, finishing the
	            // activities above it instead of stacking a new copy.
	            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
			}
          });
    }
    
    
    
    /**
     * Fills districts with each district name in query order. A name's array index is the row
     * position that the district click later compares with hospital district_id values.
     */
    void readDistricts(){
    	connectToDB("hospital_database");
        db = myDbHelper.getReadableDatabase();
        String p_query= "select name from district";
        // Cursor object
        Cursor cur = db.rawQuery(p_query, null);
        districts = new String [cur.getCount()];
        
        int i = 0;
        while (cur.moveToNext())
        {
        	districts[i++] = cur.getString(0);
        }
        
        
        db.close();
        cur.close();
    }
    
    
    /**
     * Builds a new helper for the named database, has createDataBase ensure it exists, checks that
     * it opens, then closes it. Callers then call getReadableDatabase on myDbHelper. A failed
     * creation becomes an Error, and an SQLException is rethrown unchanged.
     */
    public void connectToDB(String name){
    	
    	
    	
    	myDbHelper = new DataBaseHelper(HospitalsDetailedActivity.this, name);
        try {
        	myDbHelper.createDataBase();
        } catch (IOException ioe) {
        	throw new Error("Unable to create database");
        }
        try {
	        myDbHelper.openDataBase();
        }catch(SQLException sqle){
        	throw sqle;
        }
        myDbHelper.close();
    }
   
}
