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
		
		Double input2 = Util.parseDouble(input, null);
		if (input2 == null) {
			return input;
		}
		
		try {
		    DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols();
		    formatSymbols.setDecimalSeparator('.');
			DecimalFormat decimalFormat = new DecimalFormat(pattern,formatSymbols);
			RoundingMode roundingMode = RoundingMode.HALF_UP;
			decimalFormat.setRoundingMode(roundingMode);
			String numberGroupSeparator = text.getGroupingSeparator();
			if (Util.isNotEmpty(numberGroupSeparator)) {
				DecimalFormatSymbols decimalSymbols = formatSymbols;
				decimalSymbols.setGroupingSeparator(numberGroupSeparator.charAt(0));
				decimalFormat.setDecimalFormatSymbols(decimalSymbols);
			}
			return decimalFormat.format(input2);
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
