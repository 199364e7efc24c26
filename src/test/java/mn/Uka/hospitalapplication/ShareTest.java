package mn.Uka.hospitalapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	/** Shares from a detail screen, signs in and returns the published story. */
	private AlertDialog share(Activity detail) {
		detail.findViewById(R.id.shareButton).performClick();
		ShareFacebook share = AppRun.next(detail, ShareFacebook.class);
		share.findViewById(R.id.authButton).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void sharesAHospitalsStory() {
		AppRun.install();
		AlertDialog story = share(AppRun.start(DetailedViewActivity.class,
				new Intent().putExtra("hospital_id", "2").putExtra("hospital_name", "x")));
		assertEquals("Хоёрдугаар эмнэлэг", shadowOf(story).getTitle().toString());
		String text = shadowOf(story).getMessage().toString();
		assertEquals("<p>Дотрын болон мэс заслын эмнэлэг.</p>, ", text.substring(0, 41));
		assertEquals("70110002\nhttp://second-hospital.mn\nhttp://localhost:8089/images/h2.png",
				text.substring(text.lastIndexOf(' ') + 1));
	}

	@Test
	public void sharesAPharmacysStory() {
		AppRun.install();
		AlertDialog story = share(AppRun.start(PharmacyDetailedViewActivity.class,
				new Intent().putExtra("pharmacy_id", "3").putExtra("pharmacy_name", "x")));
		assertEquals("Ирээдүй эмийн сан", shadowOf(story).getTitle().toString());
		String text = shadowOf(story).getMessage().toString();
		assertEquals("<p>Хүүхдийн эм, витамин.</p>, ", text.substring(0, 30));
		assertEquals("70220003\nhttp://ireedui.mn\nhttp://localhost:8089/images/ph3.png",
				text.substring(text.lastIndexOf(' ') + 1));
	}
}
