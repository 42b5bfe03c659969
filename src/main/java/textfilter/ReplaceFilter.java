/*
 * Applies a list of replacements taken from the replace setting, which is split on the separator.
 * Each entry has the form "original=:=new" and is applied either as a literal or as a regex,
 * depending on a flag.
 */
package textfilter;

import com.fenvolia.autotools.intent.IntentText;
import com.fenvolia.common.Util;

import java.util.ArrayList;

public class ReplaceFilter extends TextFilter {

    public ReplaceFilter(IntentText toFilter) {
		super(toFilter);
	}

	@Override
	protected String transform(String input) {
		ArrayList<String> replacesAll = (ArrayList<String>) Util.splitToList(getText().getReplace(),getText().getSeparator());
		for (String string : replacesAll) {
			// Each entry is "original=:=new"; a missing new value means removal
			String[] splitted = string.split("=:=");
			if (splitted.length>0) {
				String originalValue = splitted[0];
				String newValue;
				if (splitted.length>1){
					newValue = splitted[1];
				} else {
					// "x=:=" splits into one part, because the trailing empty part is dropped, so
					// "x" is removed.
					newValue = "";
				}
				if (getText().getReplaceRegex()) {
					// In regex mode the original is a pattern and the new value may use group
					// references. "(\\d+)=:=#$1" turns "a12" into "a#12".
					input = input.replaceAll(originalValue,newValue);
				} else {
					input = input.replace(originalValue,newValue);
				}
			}
		}
		return input;
	}

	@Override
	protected boolean accepts(String input) {
		return getText().getReplace() != null;
	}

}
