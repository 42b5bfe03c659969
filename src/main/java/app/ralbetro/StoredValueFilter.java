/*
 * Drops rows whose first-array value is already in a stored record named by the intent's key, then
 * appends the kept values to that record. A later run with the same key therefore keeps only
 * values not seen before. The record is loaded at most once per instance and shared by keepValue
 * and collectRows.
 */
package app.ralbetro;

import app.functions.ValueSelector;
import com.fenvolia.autotools.arrays.ArrayOnlyNew;
import com.fenvolia.autotools.intent.IntentSortArrays;
import com.fenvolia.common.ListFilter;
import com.fenvolia.common.tasker.ActionFireResult;

import java.util.ArrayList;
import java.util.Arrays;

public class StoredValueFilter
        extends RowFilter {
    /**
     * A separate flag, so a missing (null) record is not looked up again.
     */
    private boolean loaded = false;
    private ArrayOnlyNew stored = null;

    private ArrayOnlyNew loadStored(IntentSortArrays intent) {
        if (!loaded) {
            stored = ArrayStore.getInstance().select(intent.getOnlyNewKey());
            loaded = true;
        }
        return stored;
    }

    /**
     * Runs after the base copy. rows holds one list per array, so its first list is the kept
     * first-array values.
     */
    @Override
    protected ActionFireResult collectRows(ArrayList<ArrayList<String>> arrays, ArrayList<ArrayList<String>> rows, IntentSortArrays intent) {
        ActionFireResult result = super.collectRows(arrays, rows, intent);
        if (rows != null) {
            String[] rowsStrings;
            if (rows.size() > 0) {
                ArrayList<String> firstRow = rows.get(0);
                rowsStrings = firstRow.toArray(new String[firstRow.size()]);
            } else {
                rowsStrings = new String[0];
            }
            ArrayOnlyNew stored = loadStored(intent);
            // With no record yet, a new one holds just the kept values.
            if (stored == null) {
                stored = new ArrayOnlyNew(intent.getOnlyNewKey(), rowsStrings);
            } else {
                // With an existing record, the kept values are appended after the stored ones; for
                // example, stored ["a"] and kept ["b"] give ["a","b"].
                ArrayList<String> allItems = new ArrayList<>();
                allItems.addAll(Arrays.asList(stored.getValues()));
                allItems.addAll(Arrays.asList(rowsStrings));
                stored.setValues(allItems.toArray(new String[allItems.size()]));
            }
            ArrayStore.getInstance().insertOrUpdate(stored);
        }
        return result;
    }

    @Override
    protected Boolean isEnabled(IntentSortArrays intent) {
        return intent.getOnlyNewKey() != null;
    }

    @Override
    protected boolean keepValue(IntentSortArrays intent, String value) {
        ArrayOnlyNew stored = loadStored(intent);
        // With no stored record, every value is kept.
        if (stored == null) {
            return true;
        }
        // The selector returns each stored string unchanged, so it is compared to value directly.
        return !ListFilter.contains(Arrays.asList(stored.getValues()),
                new ValueSelector() {
                    @Override
                    public Object call(Object s) {
                        return (String) s;
                    }
                }, value);
    }
}
