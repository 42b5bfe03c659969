/*
 * Reformats numeric text as a currency amount for a locale. The locale is built once from a
 * "language-country" setting, or the default locale is used when that setting is null. Text is
 * parsed with that locale's number format and then written with its currency format, so both
 * formats use the same separators.
 */
package textfilter;

import com.fenvolia.autotools.intent.IntentText;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class CurrencyFilter extends TextFilter {
    private NumberFormat currencyFormat;
    private NumberFormat numberParser;

    public CurrencyFilter(IntentText toFilter) {
        super(toFilter);
        String currencyLocaleCode = toFilter.getCurrencyLocale();
        Locale currencyLocale = null;
        // A code such as "en-US" gives Locale("en","US"). "en" or "en-US-x" throws at once, so
        // building the chain fails.
        if (currencyLocaleCode != null) {
            // Expected as "language-country"
            String[] split = currencyLocaleCode.split("-");
            if (split.length != 2) {
                throw new RuntimeException("Invalid currency locale: " + currencyLocaleCode);
            } else {
                currencyLocale = new Locale(split[0], split[1]);
            }
        }
        if (currencyLocale == null) {
            currencyLocale = Locale.getDefault();
        }
        numberParser = NumberFormat.getInstance(currencyLocale);
        currencyFormat = NumberFormat.getCurrencyInstance(currencyLocale);
    }

    @Override
    protected String transform(String input) {
        try {
            // Every character except digits, '.', ',' and '-' is removed before parsing. For
            // example "$1,234.50" becomes "1,234.50", which an English parser reads as 1234.5.
            return currencyFormat.format(numberParser.parse(input.replaceAll("[^\\d\\.,-]+", "")));
        } catch (ParseException e) {
            e.printStackTrace();
            // Unparsable text is not passed through; the failure is rethrown unchecked.
            throw new RuntimeException("Can't parse text to monetize: " + input);
        }
    }

    @Override
    protected boolean accepts(String input) {
        return getText().getMonetize();
    }

}
