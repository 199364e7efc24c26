package mn.Uka.hospitalapplication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Screen for one hospital. It needs the "hospital_id" and "hospital_name" extras. Header data
 * comes from the local database and the like state from the server.
 */
public class DetailedViewActivity extends Activity {

	
	// String of hospital id from the previous class
	String hospital_id;
	// buttons under address
	Button callButton, shareButton, likeButton;
	// texts under the header
	TextView webText, priceText,scheduleText, addressText;  
	// header picture
	ImageView hospitalLogo;
	// static elements
	TextView introductionText, doctorsText, equipmentsText, pictureText, mapText;
	// strings for icon and image
	String icon, address, schedule, web, phone;
	// like count
	int count = 0;
	// string of android id
	String deviceId; 
	// sql elements
	SQLiteDatabase db;
	DataBaseHelper myDbHelper;
	
	// the first onResume comes with onCreate, so the backgrounds are only reset on later ones
	private boolean resumeHasRun = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
    	
        super.onCreate(savedInstanceState);
        
        //requesting window
        
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        
        // setting content  
        
        setContentView(R.layout.detailed_view_layout);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
        
        // title of the header
        TextView title = (TextView) findViewById(R.id.tTitle);
        // getExtras() is used without a null check, so starting this screen without extras throws
        // here.
        title.setText(getIntent().getExtras().getString("hospital_name"));
        
        // Getting header image and information from the database
        
        hospital_id = getIntent().getExtras().getString("hospital_id");
        
        // Any failure in this block is only printed. That leaves icon, address, schedule, web and
        // phone null, and only phone and web are null-checked later.
        try {
        	connectToDB("hospital_database");
        	db = myDbHelper.getReadableDatabase();
        	String p_query = "select icon, address, schedule, web, phone from hospital where id = ?";
        	Cursor cur =db.rawQuery(p_query,new String[]{hospital_id});
        	// If several rows match, the last one wins. If none match, the fields stay null.
        	while(cur.moveToNext())	{
        		icon = cur.getString(0);
        		address =cur.getString(1);
        		schedule=cur.getString(2);
        		web=cur.getString(3);
        		phone=cur.getString(4);
            }
        	cur.close();
        	db.close();
        }
        catch (Exception e) { e.printStackTrace();}


        hospitalLogo = (ImageView) findViewById(R.id.hospitalLogoImage);
        // The download runs off the UI thread. If it yields no bitmap for any reason, the task
        // shows the bundled hospital_logo instead.
        new DownloadImageTask(hospitalLogo).execute(getString(R.string.server_address)+"images/"+icon);

        // texts under header
        addressText = (TextView) findViewById(R.id.addressText);
        scheduleText = (TextView) findViewById(R.id.scheduleText);
        
        callButton = (Button) findViewById(R.id.callButton);
        callButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A null or empty phone makes the button do nothing. ACTION_CALL places the call
				// directly rather than opening the dialer.
				if (phone!=null && !"".equals(phone)) {
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:"+phone));
				startActivity(callIntent);
				}
			}
		});
        
        shareButton = (Button) findViewById(R.id.shareButton);
        shareButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DetailedViewActivity.this, ShareFacebook.class);
				intent.putExtra("hospital_id",hospital_id);
				intent.putExtra("status","hospital");
				startActivity(intent);
			}
		});
        
        likeButton = (Button) findViewById(R.id.likeButton);
        // The button stays disabled until RetreiveFeedTask reports that this device has not liked
        // the hospital yet.
        likeButton.setEnabled(false);
        likeButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The button is disabled before the request so repeated taps send one update.
				// RetreiveFeedTaskLike never enables it again.
				likeButton.setEnabled(false);
				 new RetreiveFeedTaskLike().execute("test");	
			}
		});
        
        // Building the device id from the telephony ids and the Android ID
        TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
        final String tmDevice, tmSerial, androidId;
        // Concatenating with "" turns a null id into the text "null", so hashCode below never
        // fails on null.
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = "" + android.provider.Settings.Secure.getString(getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
        // The Android ID hash forms the upper 64 bits. The lower 64 bits put the device id hash in
        // the top half and OR in the SIM serial hash. The same ids always give the same UUID, so
        // the server sees a stable device.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
        deviceId = deviceUuid.toString();
        // The id goes into the query string of the like requests, with each hyphen written as its
        // percent-escape %2D.
        deviceId = deviceId.replace("-", "%2D");
        // async task the call for the like button
        new RetreiveFeedTask().execute("test");
        
        // text for the address of the hospital
        	addressText.setText(address);
        	// These values come from the query above and stay null when no hospital row was found.
        	scheduleText.setText(schedule);
        	
        // This is the 1-st element. Introduction text. onClick calls the Intent for the next screen
        	
        	introductionText = (TextView) findViewById(R.id.introductionText);
        	introductionText.setTextSize(20);
        	introductionText.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Marks the entry as pressed. onResume puts the normal background back when
					// the user returns.
					introductionText.setBackgroundResource(R.drawable.background_intro_clicked);
					Intent intent = new Intent(DetailedViewActivity.this, InformationActivity.class);
					intent.putExtra("title", "Танилцуулга");
					intent.putExtra("hospital_id",hospital_id);
					// The status value differs per entry: 0 here, then 1, 2 and 3 for the next
					// entries and 5 for the map. This screen never sends 4.
					intent.putExtra("status",0);
					startActivity(intent);
				}
			});
        	
        	
        	
        // This is the 2-st element. it is doctors layout. onClick calls the Intent for the next screen. 1 - doctors
           	
        	doctorsText = (TextView) findViewById(R.id.doctorsText);
        	doctorsText.setTextSize(20);
        	doctorsText.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					doctorsText.setBackgroundResource(R.drawable.background_docs_clicked);
					Intent intent = new Intent(DetailedViewActivity.this, InformationActivity.class);
					intent.putExtra("title", "Эмч нар");
					intent.putExtra("hospital_id",hospital_id);
					intent.putExtra("status", 1);
					startActivity(intent);
				}
			});
        	
        	
        	
        	
        // This is the 3-st element. it is Equipments layout. onClick calls the Intent for the next screen.
        	
        	equipmentsText = (TextView) findViewById(R.id.equipmentsText);
        	equipmentsText.setTextSize(20);
        	equipmentsText.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					equipmentsText.setBackgroundResource(R.drawable.background_equip_clicked);
					Intent intent = new Intent(DetailedViewActivity.this, InformationActivity.class);
					intent.putExtra("title", "Тоног төхөөрөмж");
					intent.putExtra("hospital_id",hospital_id);
					intent.putExtra("status", 2);
					startActivity(intent);
				}
			});
        	
        	
        	
        	
        	// This is the 4-st element. it is Price layout. onClick calls the Intent for the next screen.
        	
        	priceText = (TextView) findViewById(R.id.priceText);
        	priceText.setTextSize(20);
        	priceText.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					priceText.setBackgroundResource(R.drawable.background_price_clicked);
					Intent intent = new Intent(DetailedViewActivity.this, InformationActivity.class);
					intent.putExtra("title", "Үнэ тариф");
					intent.putExtra("hospital_id",hospital_id);
					intent.putExtra("status", 3);
					startActivity(intent);
				}
			});
        	
        	
        	
        	
        	// This is the 5-st element. it is picture layout. onClick calls the Intent for the next screen.
        	
        	pictureText = (TextView) findViewById(R.id.pictureText);
        	pictureText.setTextSize(20);
        	pictureText.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					pictureText.setBackgroundResource(R.drawable.background_pics_clicked);
					// Pictures open ImageViewerGrid and send no status extra.
					Intent intent = new Intent(DetailedViewActivity.this, ImageViewerGrid.class);
					intent.putExtra("title", "Зураг");
					intent.putExtra("hospital_id",hospital_id);
					startActivity(intent);
				}
			});
        	
        	
        	
        	// This is the 6-st element. it is Web layout. onClick calls opens the default browser with web address.
        	
        	webText = (TextView) findViewById(R.id.webText);
            webText.setTextSize(20);
            webText.setOnClickListener(new OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				
    				try {
    					if (web!=null && !"".equals(web)) {
    						webText.setBackgroundResource(R.drawable.background_web_clicked);
    						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"+web));
    						startActivity(i);
    					}
    				} catch (Exception e) {}
    			}
    		});
        	
        	// This is the 7-st element. it is map layout. onClick calls the Intent for the next screen.
        	mapText = (TextView) findViewById(R.id.mapText);
        	mapText.setTextSize(20);
        	mapText.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mapText.setBackgroundResource(R.drawable.background_map_clicked);
					Intent intent = new Intent(DetailedViewActivity.this, InformationActivity.class);
					intent.putExtra("title","Зураг");
					intent.putExtra("hospital_id",hospital_id);
					intent.putExtra("status", 5);
					startActivity(intent);
				}
			});
        
    }
    /**
     * The first call follows onCreate, when nothing has been pressed yet, so it only sets the
     * flag. Later calls restore every entry's normal background.
     */
    protected void onResume() {
		super.onResume();
		if (!resumeHasRun) {
			resumeHasRun = true;
			return;
		} else {
			mapText.setBackgroundResource(R.drawable.background_map);
			webText.setBackgroundResource(R.drawable.background_web);
			equipmentsText.setBackgroundResource(R.drawable.background_equip);
			pictureText.setBackgroundResource(R.drawable.background_pics);
			priceText.setBackgroundResource(R.drawable.background_price);
			doctorsText.setBackgroundResource(R.drawable.background_docs);
			introductionText.setBackgroundResource(R.drawable.background_intro);
		}
	}
    
    /**
     * Creates the helper, prepares and opens the database, then closes the helper again. Callers
     * open it afterwards with getReadableDatabase.
     */
    public void connectToDB(String name)  {
    	
	 	myDbHelper = new DataBaseHelper(this, name);
 	
	 	try {
	 		myDbHelper.createDataBase();
	 	} catch (IOException ioe) {
	 		// An Error is not an Exception, so the catch in onCreate does not stop it and the
	 		// activity fails.
	 		throw new Error("Unable to create database");
	 	}
	
	 	try {
	 		myDbHelper.openDataBase();
	 	}
	 	catch(SQLException sqle){
	 		// SQLException is unchecked, so it reaches the caller's catch block, which only prints
	 		// it.
	 		throw sqle; 
	 	}
	 	myDbHelper.close();
	 }
    
    //Class for image. downloads from the server and puts it into the image view, or the default logo if that fails
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        /**
         * Any failure, such as an unreachable server or an undecodable body, returns null, and
         * onPostExecute then uses the default logo.
         */
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap bitmap = null;
            try {
                InputStream in = new java.net.URL(urldisplay).openStream();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap result) {
        	if (result!=null)
        		bmImage.setImageBitmap(result);
        	else
        		bmImage.setImageDrawable(getResources().getDrawable(R.drawable.hospital_logo));
        }
    }
  //Class for getting like button value. downloads from the server and puts as a text of Like and enabe/disable the button
    class RetreiveFeedTask extends AsyncTask<String, Void, String> {
    	private Exception exception;

    	   /**
    	    * The argument passed to execute is ignored. hospital_id and deviceId are read from the
    	    * activity fields.
    	    */
    	   protected String doInBackground(String... device_id) {
    		   List<NameValuePair> nameValuePairs;
    		try{  
    			    nameValuePairs = new ArrayList<NameValuePair>();
    			    
    			    HttpClient httpclient = new DefaultHttpClient();
    			    HttpPost httppost = new HttpPost(getString(R.string.server_address)+"php/getLike.php?hospital_id="+hospital_id+"&device_id="+deviceId);
    			    // The form body is empty, so both parameters travel in the URL.
    			    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
    			    HttpResponse response = httpclient.execute(httppost);
    			    HttpEntity entity = response.getEntity();
    			    InputStream is = entity.getContent();
    			    // The body is read as ISO-8859-1 and every line is appended without a
    			    // separator.
    			    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
    			    StringBuilder sb = new StringBuilder();
    			    sb.append(reader.readLine());
    			    String line="0";
    			    while ((line = reader.readLine()) != null) {
    			        sb.append(line);
    			    }
    			    is.close();
    			    return sb.toString();
    		}
    	            	
    		catch(Exception e){
    			exception = e;
    			return null;
    		}
    	
    	   }
    	  
    	   protected void onPostExecute(String result) {
    	      // After a failed request nothing changes and the button stays disabled.
    	      if (exception==null){
    	    	   Log.e(">>>>>>>>>>>>>",result);
        		   // The expected reply is "count/state". For example, "12/notlike" gives "Like
        		   // (12)" and an enabled button, "like" keeps it disabled, and any other state,
        		   // or none, hides it. A count that does not parse shows 0.
        		   String[] tmp = result.split("/");
        		   try{
        			   count = Integer.parseInt(tmp[0]);
        		   }
        		   catch (Exception e){
        			   count =0;
        		   }
        		   likeButton.setText("Like ("+count+")");
        		   if (tmp.length > 1 && tmp[1].equals("notlike"))
        			   likeButton.setEnabled(true);
        		   else if (tmp.length > 1 && tmp[1].equals("like"))
        			   likeButton.setEnabled(false);
        		   else
        			   likeButton.setVisibility(View.GONE);
        	   }
    	   }
    	}
    //Class for Update like button value. Update like button value on the clicking time and puts as a text of Like
    class RetreiveFeedTaskLike extends AsyncTask<String, Void, String> {
    	private Exception exception;

    	   protected String doInBackground(String... device_id) {
    		   List<NameValuePair> nameValuePairs;
    		   try{
    			    nameValuePairs = new ArrayList<NameValuePair>();
    			    HttpClient httpclient = new DefaultHttpClient();
    			    HttpPost httppost = new HttpPost(getString(R.string.server_address)+"php/updateLike.php?hospital_id="+hospital_id+"&device_id="+deviceId);
    			    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
    			    httpclient.execute(httppost);
    			    return "";
    		}
    	            	
    		catch(Exception e){
    			exception = e;
    			e.printStackTrace();
    			return null;
    		}
    	
    	   }
    	  
    	   protected void onPostExecute(String result) {
    	      if (exception==null){
    	    	  // The count is raised locally after a successful request instead of being read
    	    	  // back from the server. The button stays disabled.
    	    	  count++;
    	    	  likeButton.setText("Like ("+count+")");
    		   }
    	   }
    	}
	
}
