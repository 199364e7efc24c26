/*
 * Shows one pharmacy in detail: its icon, address, schedule, web address and phone come from the
 * local pharmacy table by the id passed in the intent, and its logo is fetched from the server in
 * the background. Buttons and text items lead to calling, sharing, liking and further pages. A
 * device identifier built from telephony ids and the Android ID goes into each like request.
 * RetreiveFeedTask fetches the like count and whether this device has liked, and
 * RetreiveFeedTaskLike posts a like and then raises the shown count locally. The fields
 * hospital_id, deviceId, count and likeButton tie onCreate to these tasks, so deviceId is set
 * before the first task starts.
 */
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
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Execute pharmacy detailed view.
 * It consists of information page.
 * Based on pharmacy_detailed_view_layout.xml
 *
 */
public class PharmacyDetailedViewActivity extends Activity {

	TextView introductionText;
	TextView specialText;
	TextView pictureText;
	TextView webText;
	TextView mapText;
	TextView addressText;
	TextView scheduleText;	
	
	Button callButton;
	Button likeButton;
	Button shareButton;

	ImageView hospitalLogo;
	
	String phone;
	/**
	 * Holds the "pharmacy_id" extra; it is used in the query and passed on to other screens and
	 * the server as hospital_id.
	 */
	String hospital_id;
	String address;
	String schedule;
	String icon;
	String web;

	String deviceId;

	SQLiteDatabase db;
	DataBaseHelper myDbHelper;

	/**
	 * Like count shown on likeButton: set from the server reply, then raised by one after each
	 * successful like.
	 */
	int count=0;

	/**
	 * Stays false until the first onResume, which follows onCreate, so only later resumes reset
	 * the item backgrounds.
	 */
	private boolean resumeHasRun = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.pharmacy_detailed_view_layout);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);

		TextView title = (TextView) findViewById(R.id.tTitle);
		title.setText(getIntent().getExtras().getString("pharmacy_name"));

		hospital_id = getIntent().getExtras().getString("pharmacy_id");
		
		try{

			this.connectToDB("hospital_database"); 

			db = this.myDbHelper.getReadableDatabase();
			String p_query = "select icon, address,schedule ,web, phone from pharmacy where id = ?";

			Cursor cur = db.rawQuery(p_query, new String[]{hospital_id});

			// If several rows share the id the last one wins; if none match, all five fields stay
			// null.
			while(cur.moveToNext()){

				icon = cur.getString(0);
				address = cur.getString(1);
				schedule = cur.getString(2);
				web = cur.getString(3);
				phone = cur.getString(4);
			}

			cur.close();
			db.close();

		} catch (Exception e){

			e.printStackTrace();
		}
		
		hospitalLogo = (ImageView) findViewById(R.id.hospitalLogoImage);
		// If icon is null, the string join puts "null" at the end of the path; onPostExecute shows
		// the bundled logo whenever no bitmap is decoded.
		new DownloadImageTask(hospitalLogo)
		.execute(getString(R.string.server_address) + "images/" + icon);
		
		addressText =(TextView) findViewById(R.id.addressText);
		scheduleText =(TextView) findViewById(R.id.scheduleText);

		callButton = (Button)findViewById(R.id.callButton);
		callButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// No call is started when phone is null or empty; ACTION_CALL places the call
				// directly rather than opening the dialer.
				if (phone != null && !phone.isEmpty()){
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:" + phone));
					startActivity(callIntent);
				}
			}
		});
		shareButton = (Button)findViewById(R.id.shareButton);
		shareButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(PharmacyDetailedViewActivity.this, ShareFacebook.class);
				intent.putExtra("hospital_id", hospital_id);
				intent.putExtra("status", "pharmacy");
				startActivity(intent);
			}
		});

		likeButton = (Button)findViewById(R.id.likeButton);
		// Stays disabled until RetreiveFeedTask reports that this device has not liked yet.
		likeButton.setEnabled(false);
		
		likeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					// Disabling before the request blocks repeat taps; nothing in this class
					// enables it again after a like.
					likeButton.setEnabled(false);
					new RetreiveFeedTaskLike().execute("test");

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		/**
		 * Gets device id
		 */

		final TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		final String tmDevice, tmSerial, androidId;

		// Prefixing "" turns a null result into the text "null", so the hashCode calls below never
		// hit a null.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();

		androidId = "" + android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		// Folds the hash codes of the three strings into the two 64-bit halves of a UUID: the
		// Android ID fills the high half, and the device id (shifted into the upper 32 bits)
		// combined with the SIM serial fills the low half.
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
		deviceId = deviceUuid.toString();
		// Each hyphen becomes its percent-encoding %2D before the value is put into request URLs.
		deviceId = deviceId.replace("-", "%2D");

		// Runs after deviceId is set, since the request URL reads that field.
		new RetreiveFeedTask().execute("test");

		addressText.setText(address);
		scheduleText.setText(schedule);

		introductionText = (TextView) findViewById(R.id.introductionText);
		introductionText.setTextSize(20);
		introductionText.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {

				// Marks the tapped item; onResume restores the normal background on return.
				introductionText.setBackgroundResource(R.drawable.background_intro_clicked);
				Intent intent = new Intent(PharmacyDetailedViewActivity.this, PharmacyInformationActivity.class);
				intent.putExtra("title", "Танилцуулга");
				intent.putExtra("hospital_id", hospital_id);
				// The status extra picks what PharmacyInformationActivity shows; this screen sends
				// 0, 1 and 5.
				intent.putExtra("status", 0);
				startActivity(intent);
			}
		});

		specialText = (TextView) findViewById(R.id.specialText);
		specialText.setTextSize(20);
		specialText.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				specialText.setBackgroundResource(R.drawable.background_special_clicked);
				Intent intent = new Intent(PharmacyDetailedViewActivity.this, PharmacyInformationActivity.class);
				intent.putExtra("title", "Онцлох бүтээгдэхүүн");
				intent.putExtra("hospital_id", hospital_id);
				intent.putExtra("status", 1);
				startActivity(intent);
			}
		});

		pictureText = (TextView) findViewById(R.id.pictureText);
		pictureText.setTextSize(20);
		pictureText.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				pictureText.setBackgroundResource(R.drawable.background_pics_clicked);
				Intent intent = new Intent(PharmacyDetailedViewActivity.this, ImageViewerGrid.class);
				intent.putExtra("title", "Зураг");
				intent.putExtra("hospital_id", hospital_id);
				startActivity(intent);
			}
		});

		webText = (TextView) findViewById(R.id.webText);
		webText.setTextSize(20);
		webText.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {

				try{
					if (web != null && !web.isEmpty()){
						webText.setBackgroundResource(R.drawable.background_web_clicked);
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + web));
						startActivity(intent);
					}
				}catch(Exception e){

				}

			}
		});

		mapText = (TextView) findViewById(R.id.mapText);
		mapText.setTextSize(20);
		mapText.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				mapText.setBackgroundResource(R.drawable.background_map_clicked);

				Intent intent = new Intent(PharmacyDetailedViewActivity.this, PharmacyInformationActivity.class);
				intent.putExtra("title", "Зураг");
				intent.putExtra("hospital_id", hospital_id);
				intent.putExtra("status", 5);
				startActivity(intent);
			}
		});

	}
	@Override
	protected void onResume(){
		super.onResume();
		// The first resume comes straight after onCreate, when no item has been tapped; later ones
		// follow a return from a screen a tapped item opened.
		if (!resumeHasRun) {
			resumeHasRun = true;
		} else {
			mapText.setBackgroundResource(R.drawable.background_map);
			webText.setBackgroundResource(R.drawable.background_web);
			pictureText.setBackgroundResource(R.drawable.background_pics);
			specialText.setBackgroundResource(R.drawable.background_special);
			introductionText.setBackgroundResource(R.drawable.background_intro);
		}
	}
	
	public void connectToDB(String name) {

		myDbHelper = new DataBaseHelper(this,name);

		try {

			myDbHelper.createDataBase();
		} catch (IOException ioe) {

			throw new Error("Unable to create database");
		}

		try {

			myDbHelper.openDataBase();

		} catch(SQLException sqle){

			throw sqle;
		}
		myDbHelper.close();

	}

	/**
	 * Get hospital logo from server
	 */

	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
		ImageView bmImage;

		public DownloadImageTask(ImageView bmImage) {
			this.bmImage = bmImage;
		}

		/**
		 * Opens the URL and decodes the stream; decodeStream gives null for data it cannot decode,
		 * and any exception also leaves bitmap null.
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

		/**
		 * Runs on the UI thread, so it may touch the view.
		 */
		protected void onPostExecute(Bitmap result) {
			if(result != null){
				bmImage.setImageBitmap(result);
			}
			else{
				bmImage.setImageDrawable(getResources().getDrawable(R.drawable.hospital_logo));
			}
		}
	}

	/**
	 * Sends a like for this pharmacy and device to the server.
	 */

	class RetreiveFeedTaskLike extends AsyncTask<String, Void, String> {

		private Exception exception;

		@Override
		protected String doInBackground(String... device_id) {

			try {

				ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(getString(R.string.server_address) + "php/updateLike.php?hospital_id=" +  
						hospital_id + "&device_id=" + deviceId);

				// The form entity is empty; both parameters travel in the query string.
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				httpclient.execute(httppost);
			} catch (Exception e) {
				// A recorded exception makes onPostExecute skip the count increase.
				this.exception = e;
				e.printStackTrace();
				return null;
			}		
			return "";
		}

		protected void onPostExecute(String result){

			if (exception == null){
				// The count is raised locally rather than fetched again from the server.
				count++;
				likeButton.setText("Like (" + count + ")");

			}
		}
	}

	/**
	 * Retrieves the number of likes from the server
	 * and whether this device has already liked it.
	 */
	class RetreiveFeedTask extends AsyncTask<String, Void, String> {

		private Exception exception;

		@Override
		protected String doInBackground(String... device_id) {

			try {

				ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(getString(R.string.server_address) + "php/getLike.php?hospital_id=" +  
						hospital_id + "&device_id=" + deviceId);


				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpclient.execute(httppost);

				/**
				 * Reads the server's response.
				 */

				HttpEntity entity = response.getEntity();
				InputStream is = entity.getContent();
				// The body is read as ISO-8859-1, and its lines are joined with no separator.
				BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
				StringBuilder sb = new StringBuilder();
				// For an empty body readLine gives null, so "null" is appended; that later parses
				// to count 0 and, with no "/" part, hides the button.
				sb.append(reader.readLine());
				String line = null;
				while ((line = reader.readLine()) != null) {

					sb.append(line);
				}

				is.close();
				return sb.toString();

			} catch (Exception e) {
				this.exception = e;
				return null;
			}				

		}

		protected void onPostExecute(String result){

			if (exception == null){
				Log.e(">>>>>>>>>>>>>", result);
				// The reply is read as "count/state": "12/notlike" shows 12 and enables the
				// button, "12/like" shows 12 and keeps it disabled.
				String [] tmp = result.split("/");

				try{
					// A non-numeric first part falls back to a count of 0.
					count = Integer.parseInt(tmp[0]);
				}catch(Exception e){
					count = 0;
				}
				likeButton.setText("Like (" + count + ")");

				if (tmp.length > 1 && tmp[1].equals("notlike")){
					likeButton.setEnabled(true);
				}else if (tmp.length > 1 && tmp[1].equals("like")){
					likeButton.setEnabled(false);
				}else{
					// Any state other than "like" or "notlike", or none, hides the button.
					likeButton.setVisibility(View.GONE);
				}
			}
		}
	}
	
	
}
