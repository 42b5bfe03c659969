/*
 * Keeps only the first row for each distinct value in the first array.
 */
package app.ralbetro;

import com.fenvolia.autotools.intent.IntentSortArrays;

import java.util.ArrayList;

public class DistinctFilter
        extends RowFilter {
    /**
     * Values kept so far. It starts empty for each instance, and each lookup is a linear,
     * equals-based, case-sensitive scan.
     */
    private ArrayList<String> seen = new ArrayList<>();

    @Override
    protected Boolean isEnabled(IntentSortArrays intent) {
        return intent.getRemoveDuplicates();
    }

    @Override
    protected boolean keepValue(IntentSortArrays intent, String value) {
        if (this.seen.contains(value)) {
            return false;
        }
        this.seen.add(value);
        return true;
    }
}
