/*
 * Replaces the whole input with a second string, but only when the input exactly equals a find
 * string. Both strings come from a single "find=:=replace" setting that is parsed once in the
 * constructor.
 */
package textfilter;

import com.fenvolia.autotools.intent.IntentText;
import com.fenvolia.common.Util;

public class ConditionalReplaceFilter extends TextFilter {
    private String replaceText;
    private String findText;

    public ConditionalReplaceFilter(IntentText toFilter) {
		super(toFilter);
        // Expected as "find=:=replace"
        String replaceIf = toFilter.getReplaceIf();
        if (!Util.isEmpty(replaceIf) && replaceIf.contains("=:=")) {
            String[] split = replaceIf.split("=:=");
            findText = split[0];
            // String.split drops trailing empty parts, so "yes=:=" gives a length of 1 and a null
            // replaceText. accepts then rejects it.
            replaceText = split.length > 1 ? split[1] : null;
        }
	}

	@Override
	protected String transform(String input) {
	    // Only a whole-string match is replaced, so "yes!" is left alone when findText is "yes".
	    return input.equals(findText) ? replaceText : input;
	}

	@Override
	public boolean accepts(String input) {
	    return Util.isNotEmpty(findText) && Util.isNotEmpty(replaceText);
	}

}
