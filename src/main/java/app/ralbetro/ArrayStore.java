/*
 * Persists the stored-value records in an AutoDB table, reached through one lazily created shared
 * instance.
 */
package app.ralbetro;

import com.fenvolia.autotools.arrays.ArrayOnlyNew;
import com.fenvolia.common8.db.autodb.AutoDB;

public class ArrayStore
        extends AutoDB<ArrayOnlyNew, ArrayOnlyNewList> {
    private static ArrayStore instance;

    public ArrayStore() {
        super(ArrayOnlyNew.class);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ArrayStore getInstance() {
        if (instance == null) {
            return instance = new ArrayStore();
        }
        return instance;
    }

    /**
     * Factory hooks that return new empty record and list objects for AutoDB.
     */
    @Override
    protected ArrayOnlyNew getEmptyItem() {
        return new ArrayOnlyNew();
    }

    @Override
    protected ArrayOnlyNewList getEmptyItems() {
        return new ArrayOnlyNewList();
    }
}
