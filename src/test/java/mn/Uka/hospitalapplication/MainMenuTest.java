package mn.Uka.hospitalapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	MainActivity main;

	@Before
	public void openMenu() {
		AppRun.install();
		main = AppRun.start(MainActivity.class, new Intent());
	}

	private Intent started(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	@Test
	public void entriesOpenTheirScreens() {
		main.openHospitals(null);
		AppRun.next(main, HospitalsActivity.class);
		main.openPharmacies(null);
		AppRun.next(main, PharmacyActivity.class);
		main.findViewById(R.id.searchImage).performClick();
		AppRun.next(main, SearchActivity.class);
		main.findViewById(R.id.infoImage).performClick();
		AppRun.next(main, InfoActivity.class);
	}

	@Test
	public void eachAdvertCarriesItsOwnId() {
		int[] ads = { R.id.AdImage1, R.id.AdImage2, R.id.AdImage3 };
		for (int i = 0; i < ads.length; i++) {
			main.findViewById(ads[i]).performClick();
			Intent intent = started(main);
			assertEquals(AdContentActivtiy.class.getName(), intent.getComponent().getClassName());
			assertEquals(String.valueOf(i + 1), intent.getStringExtra("ad_id"));
		}
	}

	@Test
	public void toolbarWorksOnEveryScreenThatBindsIt() {
		Intent category = new Intent().putExtra("code", 1).putExtra("name", "x");
		Activity[] screens = { AppRun.start(HospitalsActivity.class, new Intent()),
				AppRun.start(HospitalsDetailedActivity.class, category),
				AppRun.start(PharmacyActivity.class, new Intent()),
				AppRun.start(InfoActivity.class, new Intent()) };
		for (Activity screen : screens) {
			screen.findViewById(R.id.imageView1).performClick();
			Intent home = started(screen);
			assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
			assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
			screen.findViewById(R.id.searchImage).performClick();
			assertEquals(SearchActivity.class.getName(), started(screen).getComponent().getClassName());
			if (!(screen instanceof InfoActivity)) {
				screen.findViewById(R.id.infoImage).performClick();
				assertEquals(InfoActivity.class.getName(), started(screen).getComponent().getClassName());
			}
		}
	}
}
