package mn.Uka.hospitalapplication;

import android.text.Editable;
import android.text.Html;

import java.util.ArrayList;

import org.xml.sax.XMLReader;

/**
 * Renders the list tags that Html.fromHtml hands over: each item on its own line, marked with a
 * bullet in a <ul> and with its number in an <ol>.
 */
public class ListTagHandler implements Html.TagHandler {

	// One entry per open list: 0 for <ul>, else the number of the next <ol> item.
	private final ArrayList<Integer> lists = new ArrayList<Integer>();

	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		if (tag.equalsIgnoreCase("ul") || tag.equalsIgnoreCase("ol")) {
			if (opening)
				lists.add(tag.equalsIgnoreCase("ul") ? 0 : 1);
			else if (!lists.isEmpty())
				lists.remove(lists.size() - 1);
			newLine(output);
		} else if (tag.equalsIgnoreCase("li")) {
			newLine(output);
			if (opening) {
				int last = lists.size() - 1;
				int number = last < 0 ? 0 : lists.get(last);
				if (number > 0)
					lists.set(last, number + 1);
				output.append(number > 0 ? number + ". " : "\u2022 ");
			}
		}
	}

	private static void newLine(Editable output) {
		if (output.length() > 0 && output.charAt(output.length() - 1) != '\n')
			output.append('\n');
	}
}
