/*
 * Keeps rows whose first-array value matches the intent's filter pattern. It uses a StringMatcher
 * when MatcherFactory yields one and the Util filter options otherwise.
 */
package app.ralbetro;

import com.fenvolia.autotools.intent.IntentSortArrays;
import com.fenvolia.autotools.util.AutoTools;
import com.fenvolia.common.Util;
import app.matching.MatcherFactory;
import app.matching.StringMatcher;

public class ItemMatchFilter
        extends RowFilter {
    /**
     * Stays null until loadPattern first runs; the option fields below are filled in the same
     * call.
     */
    private String pattern = null;
    private boolean ignoreCase;
    private boolean wholeWord;
    private boolean multiline;
    private boolean negate;

    /**
     * Reads the pattern and options from the intent once per instance and reuses them for every
     * later value.
     */
    private String loadPattern(IntentSortArrays intent) {
        if (this.pattern == null) {
            this.pattern = intent.getFilter();
            this.ignoreCase = intent.getFilterIgnoreCase();
            this.wholeWord = intent.getFilterWholeWord();
            this.multiline = intent.getFilterMultiline();
            this.negate = intent.getFilterNegate();
        }
        return this.pattern;
    }

    @Override
    protected Boolean isEnabled(IntentSortArrays intent) {
        return Boolean.valueOf(intent.getFilter() != null);
    }

    @Override
    protected boolean keepValue(IntentSortArrays intent, String value) {
        StringMatcher matcher;
        String pattern = loadPattern(intent);
        // A matcher is created again for each value. When the factory returns null, the cached
        // case, whole-word, multiline and negate options apply instead.
        return ((matcher = MatcherFactory.create(pattern)) != null)
                ? matcher.matches(value)
                : Util.matchesFilter(AutoTools.getContext(), value, pattern, ")/()&?(#?)()\"/\")?", this.ignoreCase, this.multiline, this.wholeWord, null, this.negate);
    }
}
