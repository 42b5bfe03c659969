/*
 * Reorders all arrays by the values of the first one, moving each row as a whole. The first
 * array's values are tagged with their original positions and sorted, and that position order is
 * used to rebuild every array. Subclasses choose when it runs and may replace the ordering in
 * sortRows.
 */
package app.ralbetro;

import com.fenvolia.autotools.intent.IntentSortArrays;
import com.fenvolia.common.tasker.ActionFireResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public abstract class ArraySorter
        extends ArrayOperation {
    /**
     * Set from the intent in apply just before sortRows reads it.
     */
    boolean descending;

    /**
     * The default ordering uses ValueComparator.compareValues, negated for descending.
     * Collections.sort is stable, so equal values keep their original relative order.
     */
    protected void sortRows(IntentSortArrays intent, IndexedList sortBy) {
        Collections.sort(sortBy, new Comparator<IndexedValue>() {

            @Override
            public int compare(IndexedValue o1, IndexedValue o2) {
                int valueCompare = ValueComparator.compareValues(o1.value, o2.value);
                return ArraySorter.this.descending ? valueCompare * -1 : valueCompare;
            }
        });
    }

    @Override
    public ActionFireResult apply(IntentSortArrays intent, ArrayList<ArrayList<String>> arrays) {
        // -1 marks that no array has been seen yet; every later array must match the first one's
        // length.
        int rowCount = -1;
        for (ArrayList list : arrays) {
            if (rowCount == -1) {
                rowCount = list.size();
                continue;
            }
            if (rowCount == list.size()) continue;
            return new ActionFireResult("Arrays to sort must be of same size");
        }
        // With no arrays at all there is nothing to sort, so the step succeeds.
        if (rowCount == -1) {
            return new ActionFireResult();
        }
        ArrayList<String> firstArray = arrays.get(0);
        this.descending = intent.getSortDescending();
        IndexedList sortBy = new IndexedList();
        sortBy.addAll(firstArray);
        this.sortRows(intent, sortBy);
        // Example: arrays [["b","a"],["2","1"]] sorted ascending give sortBy [(a,1),(b,0)], so
        // sortedArrays becomes [["a","b"],["1","2"]].
        String[][] sortedArrays = new String[arrays.size()][rowCount];
        int sortedRowIndex = 0;
        for (IndexedValue sortByValue : sortBy) {
            int arrayIndex = 0;
            for (ArrayList array : arrays) {
                sortedArrays[arrayIndex++][sortedRowIndex] = (String) array.get(sortByValue.index);
            }
            ++sortedRowIndex;
        }
        return this.collectColumns(arrays, sortedArrays, intent);
    }

    /**
     * Calls to addAll with an ArrayList<String> resolve to this overload rather than the inherited
     * collection addAll. Each value's index is the list size at insertion, which is its original
     * position when the list starts empty.
     */
    protected static class IndexedList
            extends ArrayList<IndexedValue> {

        public void addValue(String value) {
            this.add(new IndexedValue(value, this.size()));
        }

        public void addAll(ArrayList<String> list) {
            for (String value : list) {
                this.addValue(value);
            }
        }
    }

    private static class IndexedValue {
        public String value;
        public int index;

        public IndexedValue(String value, int index) {
            this.value = value;
            this.index = index;
        }
    }

}
