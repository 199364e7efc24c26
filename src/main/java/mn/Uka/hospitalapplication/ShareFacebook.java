/*
 * Loads the name, intro, website, phone and icon of one hospital or pharmacy and hands them to a
 * MainFragment that fills the whole screen. The intent must carry "hospital_id" and a "status" of
 * "hospital" or "pharmacy", which picks the table; any other status leaves all fields null. Both
 * readers fill the same fields and, when a phone number is present, append it to the intro text.
 */
package mn.Uka.hospitalapplication;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import java.io.IOException;

public class ShareFacebook extends FragmentActivity {

    private MainFragment mainFragment;
    SQLiteDatabase db;
	DataBaseHelper myDbHelper;
	
	String hospital_id;
	
	/**
	 * These start as null, so an id with no matching row passes null values to the fragment.
	 */
	String name = null;
	String about = null;
	String web = null;
	String phone = null;
	String icon = null;
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        hospital_id = getIntent().getExtras().getString("hospital_id");
        String status = getIntent().getExtras().getString("status");
    	
    	if (status.equals("hospital")) {
    		readDatas();
    	} else if (status.equals("pharmacy")) {
    		readDatasPharmacy();
    	}

        // On a fresh start a new fragment is added; after recreation the one restored by the
        // fragment manager is looked up instead, so it is not added twice.
        if (savedInstanceState == null) {
            mainFragment = new MainFragment();
            mainFragment.newInstance(this.name, this.about, this.web, this.icon);
            getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, mainFragment)
                .commit();
        } else {
            mainFragment = (MainFragment) getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        }
    }

	private void readDatas() {
		connectToDB("hospital_database");
		db = myDbHelper.getReadableDatabase();
		
		final Cursor cur = db.rawQuery("select name,intro,web,phone, icon from hospital where id = ?", new String[] { hospital_id });
		// If several rows share the id, the values from the last row are kept.
		while(cur.moveToNext()) {
			
			name = cur.getString(0);
			about = cur.getString(1);
			web = cur.getString(2);
			phone = cur.getString(3);
			icon = cur.getString(4);
			
		}
		// A phone number is appended to the intro, after a fixed label, only when it is non-null
		// and non-empty.
		if(phone!=null && !phone.equals(""))
			about += ", \ufffd\ufffd\ufffd\u076c\u04ac\ufffd\ufffd \ufffd\u04ac\u046c\ufffd\u06ac\ufffd \ufffd\ufffd\ufffd\u046c\ufffd : "+phone;
		
		
		db.close();
		cur.close();
	}
	private void readDatasPharmacy() {
		connectToDB("hospital_database");
		db = myDbHelper.getReadableDatabase();
		final Cursor cur = db.rawQuery("select name,intro,web,phone, icon from pharmacy where id = ?", new String[] { hospital_id });
		while(cur.moveToNext()) {
			name = cur.getString(0);
			about = cur.getString(1);
			web = cur.getString(2);
			phone = cur.getString(3);
			icon = cur.getString(4);
			
		}
		if(phone!=null && !phone.equals(""))
			about += ", \ufffd\ufffd\ufffd\u076c\u04ac\ufffd\ufffd \ufffd\u04ac\u046c\ufffd\u06ac\ufffd \ufffd\ufffd\ufffd\u046c\ufffd : "+phone;
		
		
		db.close();
		cur.close();
	}
    
    /**
     * Creates the database if needed, opens it once, then closes it before getReadableDatabase
     * reopens it.
     */
    private void connectToDB(String name) {
		myDbHelper = new DataBaseHelper(this, name);
 		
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
