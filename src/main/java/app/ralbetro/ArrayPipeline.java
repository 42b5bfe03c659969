/*
 * Runs the default operations in a fixed order: distinct, pattern match, stored value, sort,
 * shuffle. Each enabled step edits the arrays in place, and the first failure stops the run.
 */
package app.ralbetro;

import com.fenvolia.autotools.intent.IntentSortArrays;
import com.fenvolia.common.tasker.ActionFireResult;

import java.util.ArrayList;

public class ArrayPipeline
        extends ArrayList<ArrayOperation> {

    public static ArrayPipeline defaultSteps() {
        ArrayPipeline arrayPipeline = new ArrayPipeline();
        arrayPipeline.add(new DistinctFilter());
        arrayPipeline.add(new ItemMatchFilter());
        arrayPipeline.add(new StoredValueFilter());
        arrayPipeline.add(new FlagSorter());
        arrayPipeline.add(new ShuffleSorter());
        return arrayPipeline;
    }

    /**
     * Iterates a newly built default list rather than this list's elements. Every run therefore
     * gets fresh step instances whose cached state (seen values, loaded pattern, stored record)
     * starts empty.
     */
    public ActionFireResult run(IntentSortArrays intent, ArrayList<ArrayList<String>> arrays) {
        for (ArrayOperation operation : defaultSteps()) {
            if (!operation.isEnabled(intent).booleanValue()) continue;
            ActionFireResult result = operation.apply(intent, arrays);
            // A failed result is returned as is, leaving the arrays as the earlier steps left
            // them.
            if (result.success) continue;
            return result;
        }
        return new ActionFireResult();
    }
}
