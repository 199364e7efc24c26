/*
 * Shows the hospital categories stored in the local "hospital_database" as a list and opens the
 * detail screen for the one tapped. onCreate calls connectToDB first, then reads the helper's
 * database into two parallel arrays of names and icon names, which feed LazyAdapter and the click
 * handler. The footer images open the search, info and main screens.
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;

public class HospitalsActivity extends Activity {

	//  title of the activity
	TextView title;
	// header image of the activity
	ImageView headerImage;
	// list view for the hospitals
	ListView hospitalsList;
	// array of string for the list
	String[] arrayList;
	// array of icon names for the list
	String[] arrayIcon;
	// sql objects
	SQLiteDatabase db;
	DataBaseHelper myDbHelper;
	
	
   @Override
    public void onCreate(Bundle savedInstanceState) {

       
       super.onCreate(savedInstanceState);
       //requesting window
      requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
      //setting the layout and pre defined title      
       setContentView(R.layout.hospitals_layout);

       getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
       
       headerImage = (ImageView) findViewById(R.id.headerImage);
       title = (TextView) findViewById(R.id.tTitle);
       headerImage.setImageResource(R.drawable.hospital_header);
       title.setText("Эмнэлэг");
       
       try {
    	   // Connecting to database and loading the category list
    	   	connectToDB("hospital_database");
    	   	db = myDbHelper.getReadableDatabase();
	    	String p_query = "select name, icon from category";
	    	Cursor cur =db.rawQuery(p_query,null);
	    	// Both arrays are sized to the cursor's row count, so the loop fills every slot and
	    	// index i holds the same row's name and icon in each array.
	    	arrayList = new String[cur.getCount()];
	    	arrayIcon = new String[cur.getCount()];
	    	int i=0;
	    	while(cur.moveToNext())	{
	    		arrayList[i] = cur.getString(0);
	    		arrayIcon[i] = cur.getString(1);
	    		i++;
	        }
	    	db.close();
	    	cur.close();
       } catch (Exception e) {e.printStackTrace();
       	// Any failure leaves empty arrays instead of null, so the adapter and click handler still
       	// get an empty list.
       	arrayList = new String[]{};
       	arrayIcon = new String[]{};
       }
  
    // pushes the list with hospitals
     hospitalsList = (ListView) findViewById(R.id.hospitalsList);
        hospitalsList.setAdapter(new LazyAdapter(this, arrayList, arrayIcon));
        hospitalsList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(HospitalsActivity.this, HospitalsDetailedActivity.class);
			    // The code sent is the 1-based list position: tapping the third row (position 2)
			    // sends code 3.
			    intent.putExtra("code",position+1);
			    intent.putExtra("name",arrayList[position]);
			    startActivity(intent);
			}
		});
        
        
       
        
        // footers for all activities
	    ImageView searchImage =(ImageView) findViewById(R.id.searchImage);
	    ImageView infoImage =(ImageView) findViewById(R.id.infoImage);
	    ImageView homeImage =(ImageView) findViewById(R.id.imageView1);
	    
	    searchImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HospitalsActivity.this, SearchActivity.class);
			    startActivity(intent);
			}
		});
	    
	    infoImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HospitalsActivity.this, InfoActivity.class);
			    startActivity(intent);
				
			}
		});
	    
	    homeImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// back to the main activity
				Intent intent = new Intent(HospitalsActivity.this, MainActivity.class);
				// With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
				// screens above it are finished, instead of a new copy being stacked.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
			    startActivity(intent);
			}
		});
	    
	    
    }
    
    
    /**
     * An IOException from createDataBase becomes an Error, which the catch (Exception) in onCreate
     * does not catch. A SQLException is rethrown, caught there, and ends with an empty list.
     */
    public void connectToDB(String name)  {
    	
	 	myDbHelper = new DataBaseHelper(this, name);
 	
	 	try {
	 		myDbHelper.createDataBase();
	 	} catch (IOException ioe) {
	 		throw new Error("Unable to create database");
	 	}
	
	 	try {
	 		myDbHelper.openDataBase();
	 	}
	 	catch(SQLException sqle){
	 		throw sqle; 
	 	}
	
	 	// The helper is closed once the open has been checked, so onCreate opens it again with
	 	// getReadableDatabase.
	 	myDbHelper.close();
	
	 }	
    

    
}
