/*
 * When the to-integer flag is set, replaces the input with the text of the integer parsed from it.
 */
package textfilter;

import com.fenvolia.autotools.intent.IntentText;
import com.fenvolia.common.Util;

public class IntegerFilter extends TextFilter {

    public IntegerFilter(IntentText toFilter) {
		super(toFilter);
	}

	@Override
    protected String transform(String input) {
        Integer result = Util.parseInteger(input, null);
        // Text that does not parse yields null, not the original input.
        return result == null ? null : result.toString();
    }

    @Override
    protected boolean accepts(String input) {
        return getText().getToInteger();
    }

}
