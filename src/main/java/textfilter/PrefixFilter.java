/*
 * Puts a configured prefix before the input whenever that prefix is non-null.
 */
package textfilter;

import com.fenvolia.autotools.intent.IntentText;

public class PrefixFilter extends TextFilter {
    private String prefix;

    public PrefixFilter(IntentText toFilter) {
        super(toFilter);
        prefix = toFilter.getPrefix();
    }

    @Override
    protected String transform(String input) {
        // An empty prefix is accepted and leaves the text the same.
        return prefix + input;
    }

    @Override
    protected boolean accepts(String input) {
        return prefix != null;
    }

}
