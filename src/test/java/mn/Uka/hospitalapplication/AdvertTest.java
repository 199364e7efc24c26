/*
 * Checks that the second home-screen advert opens its content screen, which shows its title at
 * once and its text after a background load, or an error text when no server answers.
 */
package mn.Uka.hospitalapplication;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import hospitalserver.HospitalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertTest {

	/**
	 * Starting from the home screen and clicking the image covers the ad_id extra that
	 * MainActivity attaches.
	 */
	private AdContentActivtiy openSecondAdvert() {
		AppRun.install();
		MainActivity main = AppRun.start(MainActivity.class, new Intent());
		main.findViewById(R.id.AdImage2).performClick();
		return AppRun.next(main, AdContentActivtiy.class);
	}

	private String text(AdContentActivtiy ad, int id) {
		return ((TextView) ad.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheAdvertsContentFromTheServer() throws Exception {
		HospitalServer server = AppRun.startServer();
		try {
			AdContentActivtiy ad = openSecondAdvert();
			assertEquals("Зар 2", text(ad, R.id.tTitle));
			// The text comes from a background task, so it is checked only after every queued task
			// and its main-thread callback have run.
			AppRun.finishTasks();
			assertEquals("Нэгдүгээр эмнэлэг: үнэгүй үзлэг бямба гарагт.", text(ad, R.id.adText));
		} finally {
			server.stop();
		}
	}

	@Test
	public void showsTheErrorTextWithoutTheServer() throws Exception {
		AdContentActivtiy ad = openSecondAdvert();
		AppRun.finishTasks();
		assertEquals("Алдаа гарлаа, дараа дахин үзнэ үү.", text(ad, R.id.adText));
	}
}
