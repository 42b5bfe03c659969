/*
 * Builds a list of every filter over one settings object, in a fixed order. Each constructor runs
 * here, so one that throws, such as CurrencyFilter given a malformed locale, makes createFilters
 * fail.
 */
package textfilter;

import com.fenvolia.autotools.intent.IntentText;

import java.util.ArrayList;

public class TextFilterChain extends ArrayList<TextFilter> {
    public static TextFilterChain createFilters(IntentText toFilter) {
        TextFilterChain filterChain = new TextFilterChain();
        // List order matters if the filters are applied front to back. Trim comes before prefix,
        // so spaces inside the prefix survive. Encryption comes before URL encoding, so the
        // ciphertext is encoded afterwards.
        filterChain.add(new TrimFilter(toFilter));
        filterChain.add(new PrefixFilter(toFilter));
        filterChain.add(new CurrencyFilter(toFilter));
        filterChain.add(new PadFilter(toFilter));
        filterChain.add(new RemoveFilter(toFilter));
        filterChain.add(new ReplaceFilter(toFilter));
        filterChain.add(new EncryptionFilter(toFilter));
        filterChain.add(new UrlEncodeFilter(toFilter));
        filterChain.add(new ResourceIdFilter(toFilter));
        filterChain.add(new ResourceValueFilter(toFilter));
        filterChain.add(new FloatTripleFilter(toFilter));
        filterChain.add(new IntegerFilter(toFilter));
        filterChain.add(new ColorComponentsFilter(toFilter));
        filterChain.add(new NumberFormatFilter(toFilter));
        filterChain.add(new ConditionalReplaceFilter(toFilter));
        filterChain.add(new NumberWordsFilter(toFilter));
        return filterChain;
    }

}
