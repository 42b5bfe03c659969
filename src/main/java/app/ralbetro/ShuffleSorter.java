/*
 * Randomly reorders rows while keeping the arrays aligned. It runs after FlagSorter, so when both
 * are enabled the shuffle decides the final order.
 */
package app.ralbetro;

import com.fenvolia.autotools.intent.IntentSortArrays;

import java.util.Collections;

public class ShuffleSorter
        extends ArraySorter {

    @Override
    protected Boolean isEnabled(IntentSortArrays intent) {
        return intent.getShuffle();
    }

    /**
     * Ignores descending; Collections.shuffle takes the place of the comparison sort.
     */
    @Override
    protected void sortRows(IntentSortArrays intent, IndexedList sortBy) {
        Collections.shuffle(sortBy);
    }
}
