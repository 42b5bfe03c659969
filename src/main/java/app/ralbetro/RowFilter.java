/*
 * Removes whole rows from parallel arrays, deciding for each row from the first array's value
 * through keepValue. The kept values are written back through collectRows.
 */
package app.ralbetro;

import com.fenvolia.autotools.intent.IntentSortArrays;
import com.fenvolia.common.tasker.ActionFireResult;

import java.util.ArrayList;

public abstract class RowFilter
        extends ArrayOperation {

    protected abstract boolean keepValue(IntentSortArrays intent, String value);

    @Override
    public ActionFireResult apply(IntentSortArrays intent, ArrayList<ArrayList<String>> arrays) {
        // -1 marks that no array has been seen yet; any length that differs from the first fails
        // the step.
        int rowCount = -1;
        for (ArrayList list : arrays) {
            if (rowCount == -1) {
                rowCount = list.size();
                continue;
            }
            if (rowCount == list.size()) continue;
            return new ActionFireResult("Arrays to filter must be of same size");
        }
        if (rowCount == -1) {
            return new ActionFireResult();
        }
        // One output list per input array, filled row by row in parallel.
        ArrayList<ArrayList<String>> keptArrays = new ArrayList<ArrayList<String>>();
        for (ArrayList array : arrays) {
            keptArrays.add(new ArrayList<String>());
        }
        // Example: [["a","a","b"],["1","2","3"]] with DistinctFilter keeps rows 0 and 2, giving
        // [["a","b"],["1","3"]].
        for (int i = 0; i < rowCount; ++i) {
            String firstValue = arrays.get(0).get(i);
            if (!this.keepValue(intent, firstValue)) continue;
            for (int j = 0; j < arrays.size(); ++j) {
                ArrayList<String> keptArray = keptArrays.get(j);
                ArrayList<String> originalArray = arrays.get(j);
                keptArray.add(originalArray.get(i));
            }
        }
        // keptArrays is a separate list, so clearing arrays inside collectRows does not lose the
        // kept values.
        return this.collectRows(arrays, keptArrays, intent);
    }
}
