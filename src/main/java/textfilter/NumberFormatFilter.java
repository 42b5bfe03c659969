/*
 * Formats numeric input with a configured DecimalFormat pattern, using '.' as the decimal point
 * and an optional grouping character. An empty pattern, an unparsable number or an invalid pattern
 * each return the input unchanged.
 */
package textfilter;

import com.fenvolia.autotools.intent.IntentText;
import com.fenvolia.common.Util;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class NumberFormatFilter extends TextFilter {

	public NumberFormatFilter(IntentText toFilter) {
		super(toFilter);
	}
	
	@Override
	protected String transform(String input) {
		IntentText text = getText();
		String pattern = text.getNumberFormatPattern();
		if (Util.isEmpty(pattern)) {
			return input;
		}
		
		Double number = Util.parseDouble(input, null);
		if (number == null) {
			return input;
		}
		
		try {
		    // The symbols start from the default locale. Only the decimal separator is forced, so
		    // input parsing and output formatting agree on '.'.
		    DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols();
		    formatSymbols.setDecimalSeparator('.');
			DecimalFormat decimalFormat = new DecimalFormat(pattern,formatSymbols);
			// HALF_UP rounds ties away from zero: pattern "0.0" turns 2.25 into "2.3", and 2.24
			// into "2.2".
			decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
			String numberGroupSeparator = text.getGroupingSeparator();
			if (Util.isNotEmpty(numberGroupSeparator)) {
				formatSymbols.setGroupingSeparator(numberGroupSeparator.charAt(0));
				// Only the first character of the separator is used. The format keeps its own copy
				// of the symbols, so the changed symbols have to be set on it again.
				decimalFormat.setDecimalFormatSymbols(formatSymbols);
			}
			return decimalFormat.format(number);
		} catch (IllegalArgumentException exception) {
			// an invalid pattern leaves the input unchanged
		}
		return input;
	}

	@Override
	protected boolean accepts(String input) {
		return getText().getFormatNumber();
	}

}
