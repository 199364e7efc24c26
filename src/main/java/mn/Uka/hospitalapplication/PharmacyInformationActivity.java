/*
 * Shows one of three pharmacy detail screens, chosen by the integer "status" extra: an HTML intro,
 * a list of special products, or a stored map image. Each screen opens the bundled SQLite database
 * through connectToDB, queries it with the hospital_id extra, and adds the views it builds to the
 * "information" LinearLayout. The special-products screen also starts background tasks. They
 * replace placeholder images with downloaded ones, and a server request returns JSON that rewrites
 * the views held in the shared imageView and tv fields.
 */
package mn.Uka.hospitalapplication;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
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

public class PharmacyInformationActivity extends Activity{
	/**
	 * Replaced by a new helper on every connectToDB call.
	 */
	DataBaseHelper myDbHelper;
	/**
	 * Used as the pharmacy id for intro and map queries, and as the hospital_id column for special
	 * products.
	 */
	String hospital_id;
	LinearLayout layout;
	/**
	 * imageView and tv keep the views from the last special-product row. RetreiveFeedTask writes
	 * into these after the loop.
	 */
	ImageView imageView;
	TextView tv;
	SQLiteDatabase db;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A custom title feature has to be requested before setContentView. The title layout is
		// then set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.pharmacy_information_layout);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
		layout = (LinearLayout) findViewById(R.id.information);

		TextView title = (TextView) findViewById(R.id.tTitle);
		// Reads the "title", "status" and "hospital_id" extras, so the starting intent must carry
		// extras.
		title.setText(getIntent().getExtras().getString("title"));

		int status = getIntent().getExtras().getInt("status");
		hospital_id = getIntent().getExtras().getString("hospital_id");

		// Any status other than 0, 1 or 5 leaves the layout empty.
		switch(status){
		case 0:
			initAbout();
			break;
		case 1:
			initSpecial();
			break;
		case 5:
			initMap();
			break;
		}
	}
	private void initAbout(){
		connectToDB("hospital_database");
		db = myDbHelper.getReadableDatabase();
		Cursor cur = db.rawQuery("select intro from pharmacy where id = ?", new String[]{String.valueOf(hospital_id)});

		String about = null;
		// If several rows match, the last intro wins. With no rows, about stays null.
		while(cur.moveToNext()){
			about = cur.getString(0);
		}

		WebView webView = new WebView(this);
		webView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		// Wraps the stored HTML fragment in a page and renders it with no base URL.
		webView.loadDataWithBaseURL(null, "<html><body>"+about+"</body></html>", "text/html", "UTF-8", null);

		layout.addView(webView);

		db.close();
		cur.close();
	}
	private void initSpecial(){
		connectToDB("hospital_database");
		db = myDbHelper.getReadableDatabase();
		Cursor cur = db.rawQuery("select image, info from special_product where hospital_id = ?", new String[]{String.valueOf(hospital_id)});
		while(cur.moveToNext()){
			String image = cur.getString(0);
			String about = cur.getString(1);

			imageView = new ImageView(this);
			imageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			// The placeholder shows until the download finishes. DownloadImageTaskEquip also falls
			// back to this same drawable when the download fails.
			imageView.setImageDrawable(getResources().getDrawable(R.drawable.equip_avatar));
			new DownloadImageTaskEquip(imageView).execute(getString(R.string.server_address)+"images/"+image);

			layout.addView(imageView);

			tv = new TextView(this);
			// A failure while parsing the HTML is ignored, so the TextView stays empty.
			try{
				tv.setText(Html.fromHtml(about, null, new ListTagHandler()));
			}catch(Exception e){}
			tv.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			tv.setTextColor(Color.BLACK);


			layout.addView(tv);

			// A blank-line spacer separates one product from the next.
			TextView tmpTV = new TextView(this);
			tmpTV.setText(" \n \n ");
			tmpTV.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			layout.addView(tmpTV);

		}
		db.close();
		cur.close();

		// Starts after the loop, so the server result lands on the last product's image and text.
		new RetreiveFeedTask().execute("test");
	}
	private void initMap(){
		// The map screen alone forces landscape orientation.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		connectToDB("hospital_database");
		db = myDbHelper.getReadableDatabase();
		Cursor cur = db.rawQuery("select map from pharmacy where id = ?", new String[]{String.valueOf(hospital_id)});
		while(cur.moveToNext()){
			String about = cur.getString(0);

			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Weight 1 with centre gravity lets the map fill and centre in the remaining space.
			params.weight = 1;
			params.gravity = Gravity.CENTER;
			imageView.setLayoutParams(params);
			try{
				// Reads the stored file name from hospital_info/images on external storage. A
				// missing file decodes to null and shows the placeholder below.
				Bitmap map = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().toString()+"/hospital_info/images/"+about);
				if (map == null)
					throw new FileNotFoundException(about);
				imageView.setImageBitmap(map);
			}catch(Exception e){
				imageView.setImageDrawable(getResources().getDrawable(R.drawable.equip_avatar));
			}
			layout.addView(imageView);

		}
		db.close();
		cur.close();
	}
	/**
	 * Runs createDataBase and then openDataBase, and closes the helper afterwards. Callers reopen
	 * it through getReadableDatabase. An IOException becomes an Error, which ends the activity.
	 */
	public void connectToDB(String name){
		myDbHelper=new DataBaseHelper(this,name);
		try{
			myDbHelper.createDataBase();
		}catch(IOException ioe){
			throw new Error("Unable to create database");
		}
		try{
			myDbHelper.openDataBase();
		}catch(SQLException sqle){
			throw sqle;
		}
		myDbHelper.close();
	}
	/**
	 * Same as DownloadImageTaskEquip except for the fallback drawable, which here is
	 * hospital_logo.
	 */
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
		ImageView bmImage;

		public DownloadImageTask(ImageView bmImage) {
			this.bmImage = bmImage;
		}

		protected Bitmap doInBackground(String... urls) {
			String urldisplay = urls[0];
			Bitmap bitmap = null;
			try {
				// Any network or decode failure is swallowed and leaves bitmap null, which
				// onPostExecute treats as the fallback case.
				InputStream in = new URL(urldisplay).openStream();
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (Exception e) {
			}
			return bitmap;
		}

		protected void onPostExecute(Bitmap result) {
			if(result != null)
				bmImage.setImageBitmap(result);
			else
				bmImage.setImageDrawable(getResources().getDrawable(R.drawable.hospital_logo));
		}
	}
	private class DownloadImageTaskEquip extends AsyncTask<String, Void, Bitmap> {
		ImageView bmImage;

		public DownloadImageTaskEquip(ImageView bmImage) {
			this.bmImage = bmImage;
		}

		protected Bitmap doInBackground(String... urls) {
			String urldisplay = urls[0];
			Bitmap bitmap = null;
			try {
				InputStream in = new URL(urldisplay).openStream();
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (Exception e) {
			}
			return bitmap;
		}

		protected void onPostExecute(Bitmap result) {
			if(result != null)
				bmImage.setImageBitmap(result);
			else
				bmImage.setImageDrawable(getResources().getDrawable(R.drawable.equip_avatar));
		}
	}
	class RetreiveFeedTask extends AsyncTask<String, Void, String[]> {

		private Exception exception;

		/**
		 * The form body is an empty list, and hospital_id goes in the URL query string instead.
		 * The connect timeout is 5 seconds and the read timeout 6 seconds.
		 */
		protected String[] doInBackground(String... device_id) {
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			InputStream is=null;
			try{
				HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
				HttpConnectionParams.setSoTimeout(httpParams, 6000);
				HttpClient httpclient = new DefaultHttpClient(httpParams);
				HttpPost httppost = new HttpPost(getString(R.string.server_address)+"php/getspecialproduct.php?hospital_id="+hospital_id);
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
			}catch(Exception e){
				// Recording the exception lets onPostExecute skip the update even when the return
				// value is non-null.
				this.exception = e;
				e.printStackTrace();
				return null;
			}

			String result="";
			try{
				BufferedReader reader = new BufferedReader(new InputStreamReader(is,"utf8"),1024);
				StringBuilder sb = new StringBuilder();
				// Each line is rejoined with a newline. The first line is read before the loop.
				sb.append(reader.readLine() + "\n");
				String line;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();
				result= sb.toString();
			}catch(Exception e){
				this.exception = e;
				e.printStackTrace();
				return null;
			}

			try{
				JSONArray jArray = new JSONArray(result);
				// Each array element overwrites both slots, so only the last one is returned. For
				// example, with three elements the result holds index 2's image and intro. An
				// empty array returns two nulls.
				String[] response = new String[2];
				for(int i=0;i<jArray.length();i++){
					JSONObject json_data = jArray.getJSONObject(i);
					response[0] = json_data.getString("image");
					response[1] = json_data.getString("intro");
				}
				return response;
			}catch(Exception e){
				this.exception = e;
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(String[] result) {
			// Runs on the UI thread and only updates when both the request and the parsing
			// succeeded.
			if(exception == null && result!=null){
				// Replaces the last product's text. It then downloads that product's image using
				// DownloadImageTask, which falls back to hospital_logo.
				tv.setText(Html.fromHtml(result[1], null, new ListTagHandler()));
				new DownloadImageTask(imageView).execute(getString(R.string.server_address)+"images/"+result[0]);	
			}
		}
	}
}
