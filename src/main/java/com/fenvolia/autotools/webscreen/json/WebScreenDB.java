package com.fenvolia.autotools.webscreen.json;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvolia.common.AppContext;

/**
 * The web screens kept on the device, one row a preset, in the app's SQLite database; their files
 * are under WebScreen.getLocalSourceFile.
 */
public class WebScreenDB extends SQLiteOpenHelper {
    private static final String TABLE = "webscreens";
    private static WebScreenDB helper;

    private WebScreenDB(Context context) {
        super(context, "webscreens.db", null, 1);
    }

    public static synchronized WebScreenDB getHelper() {
        if (helper == null) helper = new WebScreenDB(AppContext.getContext());
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (name TEXT PRIMARY KEY, id TEXT, page TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The stored web screen of that name, or null: none is stored on the device yet. */
    public WebScreen select(String name) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT id, name, page FROM " + TABLE + " WHERE name = ?", new String[]{name})) {
            return cursor.moveToFirst() ? new WebScreen(cursor.getString(0), cursor.getString(1), cursor.getString(2)) : null;
        }
    }

    /** Stores the web screen, in place of the one of the same name. */
    public void insert(WebScreen webScreen) {
        ContentValues values = new ContentValues();
        values.put("name", webScreen.getName());
        values.put("id", webScreen.getId());
        values.put("page", webScreen.getPage());
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
