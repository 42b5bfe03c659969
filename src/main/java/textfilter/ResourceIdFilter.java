/*
 * When the dp-to-px flag is set, converts an integer input through DimensionUtils.dpToPx with the
 * text's context. Non-integer input passes through.
 */
package textfilter;

import com.fenvolia.autotools.intent.IntentText;
import com.fenvolia.common.DimensionUtils;
import com.fenvolia.common.Util;

public class ResourceIdFilter extends TextFilter {

    public ResourceIdFilter(IntentText toFilter) {
		super(toFilter);
	}

	@Override
    protected String transform(String input) {
        Integer result =  Util.parseInt(input, null);
        if (result != null) {
            // The conversion result is an int and is returned as decimal text.
            return Integer.toString(DimensionUtils.dpToPx(getText().getContext(), result));
        } else {
            return input;
        }
    }

    @Override
    protected boolean accepts(String input) {
        return getText().getDpToPx();
    }
}
