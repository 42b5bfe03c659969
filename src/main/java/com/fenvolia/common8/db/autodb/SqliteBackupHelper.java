package com.fenvolia.common8.db.autodb;

import android.content.Context;

import com.fenvolia.file.IFileWrapper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;

import callbacks.CreateAction;

public abstract class SqliteBackupHelper {
    public static int restoreBackup(Context context, String backupFileLocation, CreateAction validate, CreateAction initialize, Runnable afterChecks, IFileWrapper currentFile, IFileWrapper oldFile) throws IOException {
        IFileWrapper file = IFileWrapper.Companion.fromPath(context, backupFileLocation);
        if (!file.exists()) throw new FileNotFoundException("Backup file doesn't exist at " + backupFileLocation);
        if (!isValidDatabase(file))
            throw new RuntimeException("File is not a valid Database.");
        // keep a copy of the current database so it can be put back if the restore fails
        copyFile(currentFile, oldFile);
        copyFile(file, currentFile);
        try {
            if (!(Boolean) validate.call()) throw new RuntimeException("Invalid Backup file");
            afterChecks.run();
            return (Integer) initialize.call();
        } catch (Throwable e) {
            copyFile(oldFile, currentFile);
            throw new RuntimeException("Can't restore: " + e.getMessage());
        }
    }

    public static boolean isValidDatabase(IFileWrapper file) {
        //get first 16 bytes of the file
        if (!file.exists() || !file.canRead()) return false;
        InputStream in = null;
        try {
            in = file.inputStream();
            byte[] buffer = new byte[16];
            in.read(buffer, 0, 16);
            //make sure the right encoding is used
            String sqlHeaderText = new String(buffer, StandardCharsets.UTF_8);
            in.close();
            return sqlHeaderText.equals("SQLite format 3\u0000");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void copyFile(IFileWrapper fileFrom, IFileWrapper fileTo) throws IOException {
        FileChannel fromChannel = null;
        FileChannel toChannel = null;
        try {
            fromChannel = fileFrom.openFileInputStream().getChannel();
            toChannel = fileTo.openOutputStream().getChannel();
            toChannel.transferFrom(fromChannel, 0, fromChannel.size());
        } finally {
            try {
                if (fromChannel != null) {
                    fromChannel.close();
                }
            } finally {
                if (toChannel != null) {
                    toChannel.close();
                }
            }
        }
    }
}
