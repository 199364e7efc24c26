/*
 * Shows one section of a hospital's details, chosen by the integer "status" extra: the intro page
 * (0), doctors (1), equipment (2), prices (3) or a map (5). Each init method first runs
 * connectToDB so the database file exists and opens, then queries rows for hospital_id and appends
 * views to the "information" LinearLayout. Doctor and equipment photos start as a placeholder
 * drawable and are swapped in later by an AsyncTask that downloads server_address + "images/" +
 * the file name. A failed download restores the same placeholder.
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
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class InformationActivity extends Activity {
	/**
	 * Replaced by a new helper on each connectToDB call; db holds the readable database the
	 * current init method is using.
	 */
	DataBaseHelper myDbHelper;
	SQLiteDatabase db;
	LinearLayout layout;
	String hospital_id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView, and setFeatureInt
		// has to come after it, or the custom title layout is not applied.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.information_layout);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.window_title);

		layout = (LinearLayout) findViewById(R.id.information);
		TextView title = (TextView) this.findViewById(R.id.tTitle);
		// The title, status and hospital_id are all read from the launching intent's extras, so
		// that bundle is needed for any section to show.
		title.setText(getIntent().getExtras().getString("title"));

		int status = getIntent().getExtras().getInt("status");
		hospital_id = getIntent().getExtras().getString("hospital_id");

		// Status 4 and any other unlisted value reach default, which adds nothing and leaves the
		// layout empty.
		switch (status) {
		case 0:
			initAbout();
			break;
		case 1:
			initDoctors();
			break;
		case 2:
			initEquips();
			break;
		case 3:
			initPrice();
			break;
		case 5:
			initMap();
			break;
		default:
			break;
		}
	}

	private void initAbout() {

		connectToDB("hospital_database");
		db = myDbHelper.getReadableDatabase();

		// The id is passed as a bound argument rather than concatenated into the SQL.
		Cursor cur = db.rawQuery("select intro from hospital where id = ?",
				new String[] { String.valueOf(hospital_id) });

		// If several rows match, the last one wins; if none match, about stays null and Java
		// string concatenation puts the text "null" into the page body.
		String about = null;
		while (cur.moveToNext()) {
			about = cur.getString(0);
		}
		WebView webView = new WebView(this);
		webView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		// Load HTML into WebView
		webView.loadDataWithBaseURL(null, "<html><body>" + about
				+ "</body></html>", "text/html", "UTF-8", null);
		layout.addView(webView);

		db.close();
		cur.close();
	}

	private void initDoctors() {

		// Doctor photos get a quarter of the screen width and 1.5 times that height, e.g. a 480 px
		// wide display gives 120 by 180 px.
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		width = width / 4;

		connectToDB("hospital_database");
		db = myDbHelper.getReadableDatabase();
		Cursor cur = db
				.rawQuery(
						"select image, info from doctor where hospital_id = ?",
						new String[] { String.valueOf(hospital_id) });
		while (cur.moveToNext()) {
			String image = cur.getString(0);
			String about = cur.getString(1);

			ImageView iview = new ImageView(this);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					width, (int) (width * 1.5));
			// Margins are raw pixels: 20 on the left, 10 above and below, none on the right.
			param.setMargins(20, 10, 0, 10);
			iview.setAdjustViewBounds(true);
			iview.setLayoutParams(param);
			iview.setImageDrawable(getResources().getDrawable(
					R.drawable.doc_avatar));
			// The placeholder set above stays visible until the download finishes, since the task
			// only updates the ImageView in onPostExecute.
			new DownloadImageTask(iview).execute(getString(R.string.server_address)
					+ "images/" + image);
			layout.addView(iview);

			TextView tv = new TextView(this);
			// The tag handler is called for HTML tags that Html.fromHtml does not render itself.
			tv.setText(Html.fromHtml(about, null, new ListTagHandler()));
			tv.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT));

			tv.setTextColor(Color.BLACK);
			layout.addView(tv);
			TextView tmpTV = new TextView(this);
			// Blank spacer view that separates one entry from the next.
			tmpTV.setText(" \n \n ");
			tmpTV.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT));
			layout.addView(tmpTV);
		}
		db.close();
		cur.close();
	}

	private void initEquips() {
		connectToDB("hospital_database");
		db = myDbHelper.getReadableDatabase();
		Cursor cur = db
				.rawQuery(
						"select image, info from equip where hospital_id = ?",
						new String[] { String.valueOf(hospital_id) });
		while (cur.moveToNext()) {
			String image = cur.getString(0);
			String about = cur.getString(1);

			ImageView iview = new ImageView(this);
			LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			iview.setLayoutParams(param);
			iview.setImageDrawable(getResources().getDrawable(
					R.drawable.equip_avatar));
			new DownloadImageTaskEquip(iview).execute(getString(R.string.server_address)
					+ "images/" + image);
			layout.addView(iview);

			TextView tv = new TextView(this);
			// If parsing throws, the TextView keeps no text and the loop goes on to the next row.
			try {
				tv.setText(Html.fromHtml(about, null, new ListTagHandler()));
			} catch (Exception e) {

			}
			tv.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT));

			tv.setTextColor(Color.BLACK);
			layout.addView(tv);
			TextView tmpTV = new TextView(this);
			tmpTV.setText(" \n \n ");
			tmpTV.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT));
			layout.addView(tmpTV);

		}
		db.close();
		cur.close();

	}

	private void initPrice() {

		connectToDB("hospital_database");
		db = myDbHelper.getReadableDatabase();

		Cursor cur = db.rawQuery("select info from price where hospital_id = ?",
				new String[] { String.valueOf(hospital_id) });
		String about = null;
		while (cur.moveToNext()) {
			about = cur.getString(0);
		}
		WebView webView = new WebView(this);
		webView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		// Load HTML into WebView
		webView.loadDataWithBaseURL(null, "<html><body>" + about
				+ "</body></html>", "text/html", "UTF-8", null);
		layout.addView(webView);

		db.close();
		cur.close();

	}

	private void initMap() {
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		connectToDB("hospital_database");
		db = myDbHelper.getReadableDatabase();
		Cursor cur = db.rawQuery("select map from hospital where id = ?",
				new String[] { String.valueOf(hospital_id) });
		while (cur.moveToNext()) {
			String about = cur.getString(0);

			ImageView iview = new ImageView(this);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Weight 1 with centered gravity lets the map take the free space of the layout and
			// sit in its middle.
			param.weight = 1.0f;
			param.gravity = Gravity.CENTER;
			iview.setLayoutParams(param);
			try {
				// Map images come from external storage, not from the server. A missing file
				// decodes to null and shows the placeholder below.
				Bitmap map = BitmapFactory.decodeFile(Environment
						.getExternalStorageDirectory().toString()
						+ "/hospital_info/images/" + about);
				// A missing or undecodable file makes decodeFile return null; throwing here routes
				// that case into the catch, so both cases end with the same placeholder.
				if (map == null)
					throw new FileNotFoundException(about);
				iview.setImageBitmap(map);
			} catch (Exception e) {
				iview.setImageDrawable(getResources().getDrawable(R.drawable.equip_avatar));
			}
		
			layout.addView(iview);

		}
		db.close();
		cur.close();

	}

	/**
	 * Builds a new helper for the named database, makes sure it is created, opens it once as a
	 * check, then closes it; callers open their own handle with getReadableDatabase afterwards. A
	 * creation IOException becomes an Error, and an open failure propagates as the SQLException.
	 */
	public void connectToDB(String DBName) {
		myDbHelper = new DataBaseHelper(this, DBName);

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
	 * Downloads one doctor photo: doInBackground runs off the UI thread, and onPostExecute runs on
	 * it, where it may touch the ImageView.
	 */
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
		ImageView bmImage;

		public DownloadImageTask(ImageView bmImage) {
			this.bmImage = bmImage;
		}

		protected Bitmap doInBackground(String... urls) {
			String urldisplay = urls[0];
			Bitmap bitmap = null;
			// Any failure to open, read or decode the URL leaves bitmap null, which onPostExecute
			// treats as "show the placeholder".
			try {
				InputStream in = new URL(urldisplay).openStream();
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (Exception e) {
			}

			return bitmap;
		}

		protected void onPostExecute(Bitmap result) {
			if (result != null)
				bmImage.setImageBitmap(result);
			else
				bmImage.setImageDrawable(getResources().getDrawable(
						R.drawable.doc_avatar));
		}
	}

	/**
	 * Same download flow as DownloadImageTask, but it falls back to the equipment placeholder
	 * instead of the doctor one.
	 */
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
			if (result != null)
				bmImage.setImageBitmap(result);
			else
				bmImage.setImageDrawable(getResources().getDrawable(
						R.drawable.equip_avatar));
		}
	}
}
