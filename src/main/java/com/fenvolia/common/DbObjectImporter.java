/*
 * Imports objects by writing each one loaded by ObjectImporter into the subclass's AutoDB with
 * insertOrUpdate.
 */
package com.fenvolia.common;

import android.app.Activity;

import com.fenvolia.common8.db.autodb.AutoDB;

public abstract class DbObjectImporter extends ObjectImporter {
    public DbObjectImporter(Activity activity) {
        super(activity);
    }

    protected abstract AutoDB getDb();

    @Override
    protected void importSpecific(Object thing) {
        getDb().insertOrUpdate(thing);
    }
}
