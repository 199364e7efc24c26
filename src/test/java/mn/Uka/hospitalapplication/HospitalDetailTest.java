/*
 * Drives a hospital's detail screen and its pictures screen against the local server replacement,
 * which each test starts before and stops after. Screens are opened from intents carrying
 * hospital_id and hospital_name, and background downloads are let finish before text, images, the
 * like button, outgoing intents or paging are checked.
 */
package mn.Uka.hospitalapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

import hospitalserver.HospitalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class HospitalDetailTest {

	HospitalServer server;

	@Before
	public void startServer() throws Exception {
		AppRun.install();
		server = AppRun.startServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Returns only after the screen's downloads and their callbacks have run, so callers see the
	 * loaded text and images.
	 */
	static DetailedViewActivity open(String id, String name) throws Exception {
		DetailedViewActivity detail = AppRun.start(DetailedViewActivity.class,
				new Intent().putExtra("hospital_id", id).putExtra("hospital_name", name));
		AppRun.finishTasks();
		return detail;
	}

	/**
	 * Shared with the other test classes to read a TextView's text by id.
	 */
	static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Hospital 1's pictures, opened from its detail screen, with the picture list loaded. */
	static ImageViewerGrid openPictures() throws Exception {
		DetailedViewActivity detail = open("1", "x");
		detail.findViewById(R.id.pictureText).performClick();
		ImageViewerGrid pictures = AppRun.next(detail, ImageViewerGrid.class);
		AppRun.finishTasks();
		return pictures;
	}

	/**
	 * Identifies a downloaded picture by its bitmap width, which the assertions compare as 100, 80
	 * and 160.
	 */
	static int imageWidth(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void showsTheHospitalAndCountsOneLike() throws Exception {
		DetailedViewActivity detail = open("1", "Нэгдүгээр эмнэлэг");
		assertEquals("Нэгдүгээр эмнэлэг", text(detail, R.id.tTitle));
		assertEquals("Баянгол, 3-р хороо, Энхтайвны өргөн чөлөө 12", text(detail, R.id.addressText));
		assertEquals("Даваа-Баасан 08:00-20:00", text(detail, R.id.scheduleText));
		assertEquals(100, imageWidth((ImageView) detail.findViewById(R.id.hospitalLogoImage)));
		Button like = (Button) detail.findViewById(R.id.likeButton);
		assertEquals("Like (0)", like.getText().toString());
		assertTrue(like.isEnabled());

		// Right after the click the button is disabled while still showing the old count; the new
		// count appears only once the like request finishes, and reopening hospital 1 shows the
		// count kept by the server with the button still disabled.
		like.performClick();
		assertFalse(like.isEnabled());
		AppRun.finishTasks();
		assertEquals("Like (1)", like.getText().toString());
		Button again = (Button) open("1", "x").findViewById(R.id.likeButton);
		assertEquals("Like (1)", again.getText().toString());
		assertFalse(again.isEnabled());
	}

	@Test
	public void aLikeReplyWithoutAStateHidesTheButton() throws Exception {
		// Stopping the data server frees its port for a server whose empty replies carry no like
		// state, and the button is then expected to be gone.
		server.stop();
		com.sun.net.httpserver.HttpServer blank = AppRun.startBlankServer();
		try {
			assertEquals(View.GONE, open("1", "x").findViewById(R.id.likeButton).getVisibility());
		} finally {
			blank.stop(0);
		}
	}

	@Test
	public void logoFallsBackWhenTheServerHasNone() throws Exception {
		// Hospital 3 is expected to have no logo on the server, so the bundled hospital_logo
		// drawable must be shown instead.
		ImageView logo = (ImageView) open("3", "x").findViewById(R.id.hospitalLogoImage);
		assertEquals(R.drawable.hospital_logo, shadowOf(logo.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void callDialsTheHospitalsPhoneOnlyWhenItHasOne() throws Exception {
		DetailedViewActivity detail = open("1", "x");
		detail.findViewById(R.id.callButton).performClick();
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:70110001", call.getDataString());

		// Hospital 6 is expected to have no phone and no web address, so neither click may start
		// an activity.
		DetailedViewActivity none = open("6", "x");
		none.findViewById(R.id.callButton).performClick();
		none.findViewById(R.id.webText).performClick();
		assertNull(shadowOf(none).getNextStartedActivity());
	}

	@Test
	public void eachSectionOpensWithItsOwnStatus() throws Exception {
		DetailedViewActivity detail = open("1", "x");
		// Entries and statuses pair by index; each click must start InformationActivity with that
		// status and the same hospital_id.
		int[] entries = { R.id.introductionText, R.id.doctorsText, R.id.equipmentsText, R.id.priceText, R.id.mapText };
		int[] statuses = { 0, 1, 2, 3, 5 };
		for (int i = 0; i < entries.length; i++) {
			detail.findViewById(entries[i]).performClick();
			Intent intent = shadowOf(detail).getNextStartedActivity();
			assertEquals(InformationActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(statuses[i], intent.getIntExtra("status", -1));
			assertEquals("1", intent.getStringExtra("hospital_id"));
		}
		detail.findViewById(R.id.webText).performClick();
		assertEquals("http://first-hospital.mn", shadowOf(detail).getNextStartedActivity().getDataString());
		detail.findViewById(R.id.pictureText).performClick();
		AppRun.next(detail, ImageViewerGrid.class);
	}

	@Test
	public void doctorsShowTheirTextWithListItems() throws Exception {
		DetailedViewActivity detail = open("1", "x");
		detail.findViewById(R.id.doctorsText).performClick();
		InformationActivity doctors = AppRun.next(detail, InformationActivity.class);
		assertEquals("Эмч нар", text(doctors, R.id.tTitle));
		LinearLayout layout = (LinearLayout) doctors.findViewById(R.id.information);
		// Child 0 is an image whose bitmap arrives only after finishTasks, and child 1 the first
		// doctor's text, split on runs of newlines so the blank lines around list items don't
		// count.
		assertEquals(6, layout.getChildCount());
		String first = ((TextView) layout.getChildAt(1)).getText().toString();
		assertEquals(List.of("Д. Болд", "Мэс засалч", "Ажилласан 20 жил"), List.of(first.trim().split("\n+")));
		AppRun.finishTasks();
		assertEquals(80, imageWidth((ImageView) layout.getChildAt(0)));
	}

	@Test
	public void picturesPageWithWrapAroundAndBackReturnsToTheGrid() throws Exception {
		ImageViewerGrid pictures = openPictures();
		android.widget.GridView grid = (android.widget.GridView) pictures.findViewById(R.id.imagesGrid);
		assertEquals(3, grid.getAdapter().getCount());
		ViewSwitcher switcher = (ViewSwitcher) pictures.findViewById(R.id.viewSwitcher);

		// Clicking the first cell switches to the single-picture view; paging wraps, so from 1/3
		// previous gives 3/3 and two nexts give 1/3 then 2/3.
		grid.performItemClick(null, 0, 0);
		assertEquals(1, switcher.getDisplayedChild());
		assertEquals("1/3", text(pictures, R.id.imageNumText));
		pictures.findViewById(R.id.imagePrev).performClick();
		assertEquals("3/3", text(pictures, R.id.imageNumText));
		pictures.findViewById(R.id.imageNext).performClick();
		pictures.findViewById(R.id.imageNext).performClick();
		assertEquals("2/3", text(pictures, R.id.imageNumText));
		AppRun.finishTasks();
		assertEquals(160, imageWidth((ImageView) pictures.findViewById(R.id.imageMain)));

		// Back from a single picture returns to the grid instead of finishing the screen.
		pictures.onBackPressed();
		assertEquals(0, switcher.getDisplayedChild());
		assertFalse(pictures.isFinishing());
	}

	@Test
	public void aRecycledGridCellKeepsItsNewPictureWhenTheOlderDownloadEndsLast() throws Exception {
		ImageViewerGrid pictures = openPictures();
		android.widget.GridView grid = (android.widget.GridView) pictures.findViewById(R.id.imagesGrid);
		List<Runnable> queued = new ArrayList<>();
		// New tasks are queued instead of run, so the test can finish the downloads in any order
		// it picks.
		ShadowPausedAsyncTask.overrideExecutor(queued::add);
		ImageView cell = (ImageView) grid.getAdapter().getView(0, null, grid);
		Runnable older = queued.get(queued.size() - 1);
		// Recycles the same cell for position 1, as a scrolling grid would, then finishes that
		// newer download first.
		grid.getAdapter().getView(1, cell, grid);
		queued.get(queued.size() - 1).run();
		shadowOf(Looper.getMainLooper()).idle();
		Drawable shown = cell.getDrawable();
		assertTrue(shown instanceof BitmapDrawable);

		// The older download for position 0 ends last; the cell must keep the newer picture, the
		// very same drawable object.
		older.run();
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(shown, cell.getDrawable());
	}
}
