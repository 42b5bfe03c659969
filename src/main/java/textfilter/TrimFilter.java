/*
 * When the trim flag is set, strips leading and trailing whitespace from the input.
 */
package textfilter;

import com.fenvolia.autotools.intent.IntentText;

public class TrimFilter extends TextFilter {

    public TrimFilter(IntentText toFilter) {
		super(toFilter);
	}

	@Override
	protected String transform(String input) {
		return input.trim();
	}

	@Override
	protected boolean accepts(String input) {
		return getText().getTrim();
	}

}
