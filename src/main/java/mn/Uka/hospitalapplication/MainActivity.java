/*
 * Builds the home screen under a custom title bar and wires its images to the screens they open.
 * Each toolbar or advert image gets a listener that starts an intent built once in onCreate, while
 * openHospitals and openPharmacies are reached from the layout and take the clicked View.
 */
package mn.Uka.hospitalapplication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

/**
 * Home menu: hospitals and pharmacies (wired in activity_main with android:onClick), search and
 * info from the toolbar, and three adverts that open AdContentActivtiy with their "ad_id".
 */
public class MainActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView and its layout set after it,
		// since requestWindowFeature throws once content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);

		TextView title = (TextView) findViewById(R.id.tTitle);
		title.setText(getResources().getString(R.string.app_name));

		openOnClick(R.id.searchImage, new Intent(this, SearchActivity.class));
		openOnClick(R.id.infoImage, new Intent(this, InfoActivity.class));
		openOnClick(R.id.AdImage1, new Intent(this, AdContentActivtiy.class).putExtra("ad_id", "1"));
		openOnClick(R.id.AdImage2, new Intent(this, AdContentActivtiy.class).putExtra("ad_id", "2"));
		openOnClick(R.id.AdImage3, new Intent(this, AdContentActivtiy.class).putExtra("ad_id", "3"));
	}

	public void openHospitals(View v) {
		startActivity(new Intent(this, HospitalsActivity.class));
	}

	public void openPharmacies(View v) {
		startActivity(new Intent(this, PharmacyActivity.class));
	}

	/**
	 * The same intent object is started on every click, so the three adverts differ only by their
	 * ad_id extra.
	 */
	private void openOnClick(int viewId, final Intent intent) {
		findViewById(viewId).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(intent);
			}
		});
	}
}
