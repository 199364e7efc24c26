/*
 * Shows a map centred on Ulaanbaatar, with one marker per hospital position returned by the remote
 * getpositions.php. onCreate sets up the map, including PopupAdapter for info windows and the
 * my-location layer, then starts RetreiveFeedTask. The task's background step downloads the JSON
 * positions and parses them into id, longitude and latitude rows. onPostExecute then looks up each
 * id in the local hospital table for the marker title and snippet, and adds the markers. The
 * exception field set in the background is the only signal onPostExecute uses to decide whether to
 * draw anything.
 */
package mn.Uka.hospitalapplication;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

public class AdviceMap extends FragmentActivity {
	
	SQLiteDatabase db;
	DataBaseHelper myDbHelper;
	
    LatLng Ulaanbaatar;
    Marker marker_tmp;
    LatLng latlng_tmp;	

    private GoogleMap mMap;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advice_map);
				
		SupportMapFragment smf = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mMap = smf.getMap();
        
    	mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
    	mMap.setInfoWindowAdapter(new PopupAdapter(getLayoutInflater()));
    	mMap.setMyLocationEnabled(true);
    	
    	
    	// Sets the initial camera target at zoom 12, before any markers are known.
    	Ulaanbaatar = new LatLng(47.918548, 106.917679);
    	mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(Ulaanbaatar, 12));
		
		
		new RetreiveFeedTask().execute("test");
		
	}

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
	
	/**
	 * Returns a three-row table so the UI step can read an id and its coordinates from the same
	 * column i.
	 */
	class RetreiveFeedTask extends AsyncTask<String, Void, String[][]> {

		private Exception exception;

		protected String[][] doInBackground(String... urls) {
		   	ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		   	InputStream is;
		   	try {
		   	    HttpParams httpParams = new BasicHttpParams();
		   	    HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
		   	    HttpConnectionParams.setSoTimeout(httpParams, 6000);
		   	    
		   	    HttpClient httpclient = new DefaultHttpClient(httpParams);
		   	    // No parameters are sent, so the request carries no filter.
		   	    HttpPost httppost = new HttpPost(getString(R.string.server_address)+"php/getpositions.php");
		   	    
		   	    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		   	    
		   	    HttpResponse response = httpclient.execute(httppost);
		   	    
		   	    HttpEntity entity = response.getEntity();
		   	    is = entity.getContent();
		   	    
		   	} 
		   	catch (Exception e) {
		   		this.exception = e;
		   	    e.printStackTrace();
		   	    return null;
		   	} 
		
		   	String result = null;
		
		   	try{
		   	    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf8"), 1024);
		   	    StringBuilder sb = new StringBuilder();
		   	    sb.append(reader.readLine() + "\n");
		   	    String line = null;
		   	    
		   	    while ((line = reader.readLine()) != null) {
		   	                sb.append(line + "\n");
		   	    }
		   	        
		   	    is.close();
		   	    result=sb.toString();
		   	} 
		   	catch(Exception e){
		   		this.exception = e;
		   	    e.printStackTrace();
		   	    return null;
		   	}
		   	
		   	// rows: hospital ids, longitudes, latitudes
		   	String[][] ret = null;
		   	
		   	try{
		   	    JSONArray jArray = new JSONArray(result);
		   	    // All three rows have the JSON array's length, so column i of each row comes from
		   	    // the same element.
		   	    ret = new String[3][];
			   	ret[0] = new String[jArray.length()];
			   	ret[1] = new String[jArray.length()];
			   	ret[2] = new String[jArray.length()];
			   	
		   	    for(int i=0;i<jArray.length();i++){
		   	                JSONObject json_data = jArray.getJSONObject(i);
		   	                
		   	               	ret[0][i] = json_data.getString("id");
		   	               	ret[1][i] = json_data.getString("lon");
		   	               	ret[2][i] = json_data.getString("lat");
		   	               
		   	    }
		   	        
		   	} 
		   	catch(Exception e){
		   		this.exception = e;
		   	    e.printStackTrace();
		   	    ret = null;
		   	}
		   	
		   	return ret;
		}


		protected void onPostExecute(String[][] result) {
			
			// Exception stays null only when every background stage succeeded, so result is
			// non-null here.
			if(exception==null){

		        // The database is opened once for all markers and closed after the loop.
		        connectToDB("hospital_database");
		        db = myDbHelper.getReadableDatabase();
		        
		
		        for(int i=0; i<result[0].length; i++){
		        	
		        	String name = null;
		        	// If the id matches no row, name and info stay null and are passed to the
		        	// marker as they are.
		        	String info = null;
		        	
		        	
		        	try {
		        		
		    			String p_query = "select name,address,phone from hospital where id = ?";
		    						    			

		    			Cursor cur = db.rawQuery(p_query, new String[] { result[0][i] });
		    			

		    			while (cur.moveToNext()) {

		    				name = cur.getString(0);

		    				
		    				String tmp = cur.getString(1);
		    				if(tmp == null) tmp = "";
		    				// A real null and the literal text "null" both count as missing; with
		    				// address "null" and phone "99" the snippet reads "Хаяг : , утас: 99".
		    				if("null".equals(tmp)) tmp = "";
		    				
		    				String tmp1 = cur.getString(2);
		    				if(tmp1 == null) tmp1 = "";
		    				if("null".equals(tmp1)) tmp1 = "";
		    				
		    				
		    				info = "Хаяг : " + tmp + ", утас: " + tmp1;
		    			}

		    			cur.close();

		    		} catch (Exception e) {
		    			// A query failure for one hospital falls back to generic text, so its
		    			// marker is still placed.
		    			e.printStackTrace();
		    			name = "Эмнэлэг";
		    			info = "хаяг, утас";
		    		}
		    		

		    		// LatLng takes latitude first, so row 2 (lat) comes before row 1 (lon).
		    		LatLng tmp = new LatLng(Double.parseDouble(result[2][i]), Double.parseDouble(result[1][i]));
		    		mMap.addMarker(new MarkerOptions().position(tmp)
		    		                .title(name).snippet(info)).setDraggable(false);
		    		
		        }
		        
		        db.close();
				
			}//end if
			
		}
	}
	
}
