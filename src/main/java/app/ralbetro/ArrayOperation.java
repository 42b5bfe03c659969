/*
 * Base for the steps applied to a group of parallel string arrays. isEnabled decides from the
 * intent whether a step runs, apply changes the arrays in place, and the two collect helpers write
 * a step's output back into the caller's list.
 */
package app.ralbetro;

import com.fenvolia.autotools.intent.IntentSortArrays;
import com.fenvolia.common.tasker.ActionFireResult;

import java.util.ArrayList;

public abstract class ArrayOperation {

    protected abstract Boolean isEnabled(IntentSortArrays intent);

    public abstract ActionFireResult apply(IntentSortArrays intent, ArrayList<ArrayList<String>> arrays);

    /**
     * Replaces the contents of arrays with copies of each inner list of rows. rows must be a
     * different list, because arrays is cleared before rows is read. Subclasses may override this
     * to act on the kept result.
     */
    protected ActionFireResult collectRows(ArrayList<ArrayList<String>> arrays, ArrayList<ArrayList<String>> rows, IntentSortArrays intent) {
        arrays.clear();
        for (ArrayList<String> row : rows) {
            ArrayList<String> arrayRow = new ArrayList<>();
            for (String value : row) {
                arrayRow.add(value);
            }
            arrays.add(arrayRow);
        }
        return new ActionFireResult();
    }

    /**
     * Same as collectRows, but takes a 2D array with one inner array per output list.
     */
    protected ActionFireResult collectColumns(ArrayList<ArrayList<String>> arrays, String[][] columns, IntentSortArrays intent) {
        arrays.clear();
        for (String[] column : columns) {
            ArrayList<String> arrayColumn = new ArrayList<>();
            for (String value : column) {
                arrayColumn.add(value);
            }
            arrays.add(arrayColumn);
        }
        return new ActionFireResult();
    }
}
