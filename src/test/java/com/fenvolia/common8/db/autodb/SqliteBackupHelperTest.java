/*
 * Tests SqliteBackupHelper's copyFile and restoreBackup on a database with one table, under
 * Robolectric. write replaces the rows of the notes table, and count reads a file's row count in
 * read-only mode. restore calls restoreBackup with a validity check fixed to the given flag, the
 * live database's row count as the result, and wrappers of the live database and the old file.
 * Each test copies a smaller state aside, grows the database and then restores.
 */
package com.fenvolia.common8.db.autodb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.fenvolia.common.AppContext;
import com.fenvolia.file.IFileWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SqliteBackupHelperTest {
    private final Context context = AppContext.getContext();
    private final File database = context.getDatabasePath("notes.db");
    private final File backup = new File(context.getFilesDir(), "notes-backup.db");
    private final File old = new File(context.getFilesDir(), "notes-old.db");

    @Before
    public void setUp() {
        // A device with external storage.
        ShadowEnvironment.addExternalDir("primary");
        // The database folder is created so that openOrCreateDatabase in write can make the file.
        database.getParentFile().mkdirs();
    }

    private IFileWrapper wrap(File file) {
        return IFileWrapper.Companion.fromFile(context, file);
    }

    private void write(String... notes) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(database, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS notes (text TEXT)");
        // Deleting every row first leaves the table holding exactly the notes given.
        db.delete("notes", null, null);
        for (String note : notes) db.execSQL("INSERT INTO notes VALUES (?)", new Object[]{note});
        db.close();
    }

    private long count(File file) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            return DatabaseUtils.queryNumEntries(db, "notes");
        } finally {
            db.close();
        }
    }

    private int restore(String from, boolean valid) throws Exception {
        // The callbacks are, in order, the validity check, the live database's row count, which
        // becomes the result, and a step that does nothing here.
        return SqliteBackupHelper.restoreBackup(context, from, () -> valid, () -> (int) count(database), () -> {}, wrap(database), wrap(old));
    }

    @Test
    public void restoresABackedUpDatabase() throws Exception {
        write("one");
        Files.createFile(backup.toPath());
        Files.createFile(old.toPath());
        SqliteBackupHelper.copyFile(wrap(database), wrap(backup));
        write("one", "two", "three");

        // The restore replaces the three-row database with the one-row copy, and the three-row
        // database ends up in the old file.
        assertEquals(1, restore(backup.getPath(), true));
        assertEquals(1, count(database));
        assertEquals(3, count(old));
    }

    @Test
    public void refusesOtherFilesAndRollsBackAnInvalidBackup() throws Exception {
        write("one", "two");
        // These bytes are not a SQLite database, and restoreBackup reports that below.
        Files.write(backup.toPath(), "SQLite format 2 and more".getBytes());
        Files.createFile(old.toPath());
        // A path that does not exist is refused with FileNotFoundException.
        assertThrows(FileNotFoundException.class, () -> restore(new File(context.getFilesDir(), "none.db").getPath(), true));
        assertEquals("File is not a valid Database.", assertThrows(RuntimeException.class, () -> restore(backup.getPath(), true)).getMessage());

        SqliteBackupHelper.copyFile(wrap(database), wrap(backup));
        write("one", "two", "three");
        // A real backup that fails the validity check is not kept: the database still has its
        // three rows afterwards.
        assertEquals("Can't restore: Invalid Backup file", assertThrows(RuntimeException.class, () -> restore(backup.getPath(), false)).getMessage());
        assertEquals(3, count(database));
    }
}
