/*
 * Removes every occurrence of each substring in a list that is built by splitting the remove
 * setting on the configured separator.
 */
package textfilter;

import com.fenvolia.autotools.intent.IntentText;
import com.fenvolia.common.Util;

import java.util.ArrayList;

public class RemoveFilter extends TextFilter {

    public RemoveFilter(IntentText toFilter) {
		super(toFilter);
	}

	@Override
	protected String transform(String input) {
		String separator = getText().getSeparator();
		ArrayList<String> toRemove = (ArrayList<String>) Util.splitToList(getText().getRemove(),separator);
		for (String string : toRemove) {
			// Removals run in list order on the result so far. Removing "b" from "aabb" gives
			// "aa", so a later "ab" entry would then match nothing.
			input = input.replace(string,"");
		}
		return input;
	}

	@Override
	protected boolean accepts(String input) {
		return getText().getRemove() != null;
	}

}
