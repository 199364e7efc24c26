/*
 * Checks the info menu and the screens its five rows open: advice categories down to an advice
 * text, the phone numbers from the bundled database, the hospitals open around the clock, and the
 * about screen. Each test starts from a fresh info screen, and started screens are built from the
 * intents they were started with, so the extras each screen passes on are covered too.
 */
package mn.Uka.hospitalapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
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
public class InfoTest {

	InfoActivity info;
	ListView rows;

	@Before
	public void openInfo() {
		AppRun.install();
		info = AppRun.start(InfoActivity.class, new Intent());
		rows = (ListView) info.findViewById(R.id.adviceList);
	}

	/**
	 * Clicks the row and returns the screen it started, failing if a different class was started.
	 */
	private <T extends Activity> T openRow(int position, Class<T> cls) {
		rows.performItemClick(null, position, position);
		return AppRun.next(info, cls);
	}

	/**
	 * Joins two text views of every row with a bar, so a whole row is compared as one string.
	 */
	private static List<String> lines(ListView list, int first, int second) {
		List<String> lines = new ArrayList<String>();
		Adapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			lines.add(((TextView) row.findViewById(first)).getText() + " | " + ((TextView) row.findViewById(second)).getText());
		}
		return lines;
	}

	@Test
	public void eachRowShowsItsIconAndOpensItsScreen() {
		assertEquals(List.of("Зөвлөгөө", "Утасны дугаар", "24 цагийн эмнэлэг", "Газрын зураг", "Бидний тухай"),
				HospitalsTest.titles(rows));
		// Row 4's icon name is expected to resolve to the adv5 drawable.
		ImageView icon = (ImageView) rows.getAdapter().getView(4, null, rows).findViewById(R.id.list_image);
		assertEquals(R.drawable.adv5, shadowOf(icon.getDrawable()).getCreatedFromResId());
		Class<?>[] screens = { AdviceCategory.class, NumbersCategory.class, AdviceList24.class, AdviceMap.class,
				AboutusActivity.class };
		// Screens pair with rows by position; each click must start exactly that class.
		for (int i = 0; i < screens.length; i++) {
			rows.performItemClick(null, i, i);
			assertEquals(screens[i].getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void adviceCategoryOpensItsAdviceAndTheAdviceItsText() {
		AdviceCategory categories = openRow(0, AdviceCategory.class);
		ListView list = (ListView) categories.findViewById(R.id.adviceList);
		assertEquals(List.of("Анхны тусламж", "Эрүүл хооллолт"), HospitalsTest.titles(list));
		// Position 1 is followed at both levels, so the final screen shows the second advice of
		// the second category.
		list.performItemClick(null, 1, 1);
		AdviceList advice = AppRun.next(categories, AdviceList.class);
		ListView titles = (ListView) advice.findViewById(R.id.adviceList);
		assertEquals(List.of("Ус уух", "Жимс, ногоо"), HospitalsTest.titles(titles));
		titles.performItemClick(null, 1, 1);
		AdviceText text = AppRun.next(advice, AdviceText.class);
		assertEquals("Жимс, ногоо", HospitalDetailTest.text(text, R.id.adviceHeader));
		assertEquals("Өдөр бүр таван удаа жимс, ногоо идэнэ.", HospitalDetailTest.text(text, R.id.adviceContext));
	}

	@Test
	public void phoneNumbersListTheirNamesAndNumbers() {
		NumbersCategory numbers = openRow(1, NumbersCategory.class);
		assertEquals("Утасны дугаар", HospitalDetailTest.text(numbers, R.id.tTitle));
		// Rows are expected in the table's order, each name beside its number.
		assertEquals(List.of("Түргэн тусламж | 103", "Цагдаа | 102", "Онцгой байдал | 105"),
				lines((ListView) numbers.findViewById(R.id.adviceList), R.id.textName, R.id.textInfo));
	}

	@Test
	public void hospitals24ShowNameAddressAndPhone() {
		AdviceList24 list = openRow(2, AdviceList24.class);
		// Each info line holds the address, a newline, then the phone line.
		assertEquals(List.of("Нэгдүгээр эмнэлэг | Баянгол, 3-р хороо, Энхтайвны өргөн чөлөө 12\nУтас : 70110001",
				"Хүүхдийн төв эмнэлэг | Чингэлтэй, 4-р хороо, Жамъян гүний гудамж 2\nУтас : 70110004"),
				lines((ListView) list.findViewById(R.id.adviceList24), R.id.textName, R.id.textInfo));
	}

	@Test
	public void aboutUsShowsItsTitleAndText() {
		AboutusActivity about = openRow(4, AboutusActivity.class);
		// The title is expected to hold the aboutus_text string and the body the aboutus string.
		assertEquals(about.getString(R.string.aboutus_text), HospitalDetailTest.text(about, R.id.tTitle));
		assertEquals(about.getString(R.string.aboutus), HospitalDetailTest.text(about, R.id.textView1));
	}
}
