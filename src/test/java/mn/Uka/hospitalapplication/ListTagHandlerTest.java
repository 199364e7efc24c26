package mn.Uka.hospitalapplication;

import static org.junit.Assert.assertEquals;

import android.text.Editable;
import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListTagHandlerTest {

	@Test
	public void numbersOrderedItemsAndBulletsTheOthersEachOnItsOwnLine() {
		ListTagHandler handler = new ListTagHandler();
		Editable out = new SpannableStringBuilder("Эмч");
		String[][] html = { { "ol", null }, { "li", "a" }, { "li", "b" }, { "/ol", null }, { "ul", null },
				{ "li", "c" }, { "/ul", null } };
		for (String[] tag : html) {
			boolean opening = !tag[0].startsWith("/");
			handler.handleTag(opening, tag[0].replace("/", ""), out, null);
			if (tag[1] != null) {
				out.append(tag[1]);
				handler.handleTag(false, "li", out, null);
			}
		}
		assertEquals("Эмч\n1. a\n2. b\n\u2022 c\n", out.toString());
	}
}
