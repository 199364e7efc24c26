package mn.Uka.hospitalapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import hospitalserver.HospitalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PharmacyTest {

	HospitalServer server;
	PharmacyDetailedViewActivity detail;

	@Before
	public void openFirstPharmacy() throws Exception {
		AppRun.install();
		server = AppRun.startServer();
		PharmacyActivity pharmacies = AppRun.start(PharmacyActivity.class, new Intent());
		ListView list = (ListView) pharmacies.findViewById(R.id.pharmacyList);
		assertEquals(List.of("Эрүүл эмийн сан", "Найдвар эмийн сан", "Ирээдүй эмийн сан"),
				HospitalsTest.titles(list));
		list.performItemClick(null, 0, 0);
		detail = AppRun.next(pharmacies, PharmacyDetailedViewActivity.class);
		AppRun.finishTasks();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private PharmacyInformationActivity section(int entry, int status) {
		detail.findViewById(entry).performClick();
		PharmacyInformationActivity section = AppRun.next(detail, PharmacyInformationActivity.class);
		assertEquals(status, section.getIntent().getIntExtra("status", -1));
		return section;
	}

	@Test
	public void detailShowsThePharmacy() {
		assertEquals("1", detail.getIntent().getStringExtra("pharmacy_id"));
		assertEquals("Эрүүл эмийн сан", HospitalDetailTest.text(detail, R.id.tTitle));
		assertEquals("Баянгол, 2-р хороо, Энхтайвны өргөн чөлөө 30", HospitalDetailTest.text(detail, R.id.addressText));
		assertEquals("Өдөр бүр 08:00-22:00", HospitalDetailTest.text(detail, R.id.scheduleText));
		assertEquals(100, HospitalDetailTest.imageWidth((ImageView) detail.findViewById(R.id.hospitalLogoImage)));
		assertEquals("Like (0)", HospitalDetailTest.text(detail, R.id.likeButton));
		assertTrue(detail.findViewById(R.id.likeButton).isEnabled());
		detail.findViewById(R.id.callButton).performClick();
		assertEquals("tel:70220001", shadowOf(detail).getNextStartedActivity().getDataString());
	}

	@Test
	public void aLikeReplyWithoutAStateHidesTheButton() throws Exception {
		server.stop();
		com.sun.net.httpserver.HttpServer blank = AppRun.startBlankServer();
		try {
			PharmacyDetailedViewActivity other = AppRun.start(PharmacyDetailedViewActivity.class,
					new Intent().putExtra("pharmacy_id", "1").putExtra("pharmacy_name", "x"));
			AppRun.finishTasks();
			assertEquals(View.GONE, other.findViewById(R.id.likeButton).getVisibility());
		} finally {
			blank.stop(0);
		}
	}

	@Test
	public void specialProductsComeFromTheDatabaseThenTheServer() throws Exception {
		PharmacyInformationActivity special = section(R.id.specialText, 1);
		LinearLayout layout = (LinearLayout) special.findViewById(R.id.information);
		assertEquals(6, layout.getChildCount());
		assertTrue(((TextView) layout.getChildAt(1)).getText().toString().startsWith("Витамин C"));
		AppRun.finishTasks();
		AppRun.finishTasks();
		assertTrue(((TextView) layout.getChildAt(4)).getText().toString().startsWith("Долоо хоногийн онцлох бараа"));
		assertEquals(90, HospitalDetailTest.imageWidth((ImageView) layout.getChildAt(3)));
	}

	@Test
	public void mapShowsTheFileOnExternalStorage() throws Exception {
		File map = new File(Environment.getExternalStorageDirectory(), "hospital_info/images/pmap1.png");
		map.getParentFile().mkdirs();
		Files.copy(new File("stubs/server/data/images/p1.png").toPath(), map.toPath());
		LinearLayout layout = (LinearLayout) section(R.id.mapText, 5).findViewById(R.id.information);
		assertEquals(160, HospitalDetailTest.imageWidth((ImageView) layout.getChildAt(0)));
	}
}
