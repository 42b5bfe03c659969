/*
 * Pads the input with a configured string up to a configured length, at the start or the end. The
 * settings are read once in the constructor.
 */
package textfilter;

import com.fenvolia.autotools.intent.IntentText;
import com.fenvolia.common.Util;

public class PadFilter extends TextFilter {
	private String padString;
	private Integer padLength;
	private boolean padAtStart;
	public PadFilter(IntentText toFilter) {
		super(toFilter);
		padString = toFilter.getPadText();
		// An unparsable length becomes null, which disables the filter through accepts.
		padLength = Util.parseInt(toFilter.getPadLength(), null );
		padAtStart = toFilter.getPadAtStart();
	}
	@Override
	protected String transform(String input) {
        // accepts guarantees that padLength is non-null before this unboxing. Input that is
        // already as long as padLength, or longer, is returned untouched.
        return padLength > input.length() ? Util.pad(input, padString, padLength, padAtStart) : input;
    }
	
	@Override
	public boolean accepts(String input) {
		return padString != null && padLength != null;
	}

}
