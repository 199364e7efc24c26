/*
 * Checks the hospital lists against the bundled database: a category opens its hospitals, a
 * district choice narrows them and the all button restores them, and the search screen filters by
 * text and district. Each tap must start the detail screen with the id and name of the hospital at
 * the tapped position of the list as then shown.
 */
package mn.Uka.hospitalapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HospitalsTest {

	@Before
	public void install() {
		AppRun.install();
	}

	/**
	 * Builds every row fresh from the adapter and reads its title view, or the row itself when it
	 * has none, so one helper serves each list adapter used here.
	 */
	static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		Adapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			TextView title = (TextView) row.findViewById(R.id.title);
			titles.add((title != null ? title : (TextView) row).getText().toString());
		}
		return titles;
	}

	/**
	 * Clicks with the same position and id, then returns the detail screen built from the intent
	 * that click started.
	 */
	private DetailedViewActivity tap(ListView list, int position, android.app.Activity from) {
		list.performItemClick(null, position, position);
		return AppRun.next(from, DetailedViewActivity.class);
	}

	@Test
	public void categoriesOpenTheirHospitalsAndDistrictsNarrowThem() {
		HospitalsActivity categories = AppRun.start(HospitalsActivity.class, new Intent());
		ListView list = (ListView) categories.findViewById(R.id.hospitalsList);
		assertEquals(List.of("Нэгдсэн эмнэлэг", "Хүүхдийн эмнэлэг", "Шүдний эмнэлэг"), titles(list));
		ImageView icon = (ImageView) list.getAdapter().getView(1, null, list).findViewById(R.id.list_image);
		// Category 1's icon name is expected to resolve to the a32 drawable.
		assertEquals(R.drawable.a32, shadowOf(icon.getDrawable()).getCreatedFromResId());

		list.performItemClick(null, 0, 0);
		HospitalsDetailedActivity hospitals = AppRun.next(categories, HospitalsDetailedActivity.class);
		assertEquals("Нэгдсэн эмнэлэг", ((TextView) hospitals.findViewById(R.id.tTitle)).getText().toString());
		ListView shown = (ListView) hospitals.findViewById(R.id.hospitalsDetailedList);
		List<String> all = List.of("Нэгдүгээр эмнэлэг", "Хоёрдугаар эмнэлэг", "Гуравдугаар эмнэлэг");
		assertEquals(all, titles(shown));

		hospitals.findViewById(R.id.buttonDist).performClick();
		ListView districts = (ListView) hospitals.findViewById(R.id.districtsList);
		assertTrue(districts.isShown());
		districts.performItemClick(null, 0, 0);
		// Choosing a district hides the district list and shows the hospital list again, now
		// filtered.
		assertTrue(shown.isShown());
		assertEquals(List.of("Нэгдүгээр эмнэлэг", "Гуравдугаар эмнэлэг"), titles(shown));
		// Position 1 of the filtered list is hospital 3, so ids follow the filtered rows, not the
		// full list.
		DetailedViewActivity third = tap(shown, 1, hospitals);
		assertEquals("3", third.getIntent().getStringExtra("hospital_id"));
		assertEquals("Гуравдугаар эмнэлэг", third.getIntent().getStringExtra("hospital_name"));

		hospitals.findViewById(R.id.buttonAll).performClick();
		assertEquals(all, titles(shown));
		// Once buttonAll restores the full list, position 1 is hospital 2 again.
		assertEquals("2", tap(shown, 1, hospitals).getIntent().getStringExtra("hospital_id"));
	}

	@Test
	public void searchFiltersByTextAndDistrict() {
		SearchActivity search = AppRun.start(SearchActivity.class, new Intent());
		ListView list = (ListView) search.findViewById(R.id.searchList);
		EditText text = (EditText) search.findViewById(R.id.searchText);
		// All seven hospitals show before any filter is applied.
		assertEquals(7, list.getAdapter().getCount());
		text.setText("шүд");
		assertEquals(List.of("Инээмсэглэл шүдний эмнэлэг", "Цагаан шүд"), titles(list));

		search.findViewById(R.id.distButton).performClick();
		assertTrue(search.mAlertDialog.isShowing());
		// After the district pick the list holds hospitals of that district; new text then narrows
		// within it, down to one row.
		search.customList.performItemClick(null, 2, 2);
		assertEquals(List.of("Хүүхдийн төв эмнэлэг", "Цагаан шүд"), titles(list));
		text.setText("Цагаан");
		assertEquals(List.of("Цагаан шүд"), titles(list));

		DetailedViewActivity hospital = tap(list, 0, search);
		// Position 0 of the filtered list is hospital 7, so its id and name are the ones passed
		// on.
		assertEquals("7", hospital.getIntent().getStringExtra("hospital_id"));
		assertEquals("Цагаан шүд", hospital.getIntent().getStringExtra("hospital_name"));
	}
}
