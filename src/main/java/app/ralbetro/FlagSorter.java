/*
 * Runs the value-based sort from ArraySorter when the intent's sort flag is set.
 */
package app.ralbetro;

import com.fenvolia.autotools.intent.IntentSortArrays;

public class FlagSorter
        extends ArraySorter {

    @Override
    protected Boolean isEnabled(IntentSortArrays intent) {
        return intent.getSort();
    }
}
