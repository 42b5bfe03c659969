/*
 * Imports one JSON-described object from a local file or a URL, using dialogs to choose the
 * source. create asks whether to create or import, then whether to use a local or remote source,
 * and passes the chosen path or URL to importSync. importAsync runs importSync in a BackgroundTask
 * and passes the result to a callback. importSync shows a progress dialog, loads the object with
 * JsonLoader using the subclass's class, Gson and modifyUrl hook, hands it to importSpecific, and
 * shows a success or failure message.
 */
package com.fenvolia.common;

import android.app.Activity;

import com.google.gson.Gson;
import com.fenvolia.common.activity.BrowseForFiles;

import java.io.IOException;

import callbacks.ClickCallback;
import callbacks.CreateAction;
import dialogs.DialogHelper;
import dialogs.InputDialogHelper;
import dialogs.ProgressDialog2;

abstract public class ObjectImporter {
    private Activity activity;

    public ObjectImporter(Activity activity) {
        this.activity = activity;
    }

    public Object create() throws IOException {
        return create(null);
    }

    public Object create(CreateAction createAction) throws IOException {
        String typeNameForDisplay = getTypeName().toLowerCase();
        String fileExtensionSufix = "." + getFileExtension();
        String doYouWantToImport = "Would you like to import a local " + fileExtensionSufix + " file or a remote one from an URL?";
        // Without a CreateAction the first question is skipped and import is assumed. A null
        // answer from a dialog ends create with null.
        Boolean create = createAction == null ? Boolean.FALSE : DialogHelper.showYesNoDialog(activity, "Create or Import", "Would you like to create a new "+ typeNameForDisplay +" or import an existing one?", "Create", "Import");
        if (create == null) return null;
        if (create) {
            try {
                return createAction.call();
            } catch (Exception e) {
                e.printStackTrace();
                Util.handleException(e);
                return null;
            }
        }
        Boolean useLocal = DialogHelper.showYesNoDialog(activity, "Local or Remote", doYouWantToImport, "Local", "Remote");
        if (useLocal == null) return null;
        if (useLocal) {
            String file = BrowseForFiles.Companion.selectFile(activity, false, "*/*");
            if (Util.isEmpty(file)) return null;
            return importSync(file);
        }
        String url = InputDialogHelper.showInputDialog(activity, "URL", "Use a URL for a publicly accessible " + fileExtensionSufix + " file");
        if (Util.isEmpty(url)) return null;
        return importSync(url);
    }

    protected String getFileExtensionSufix() {
        return getTypeName().toLowerCase();
    }

    protected abstract String getStuffToCreateName(Object stuff);

    protected abstract String getTypeName();

    public void importAsync(final String source, final ClickCallback callback) {
        // runInBackground passes the imported object to the callback, or null if importSync throws
        // IOException.
        new BackgroundTask() {
            @Override
            protected void runInBackground() {
                try {
                    callback.run(importSync(source));
                } catch (IOException e) {
                    callback.run(null);
                }
            }
        };
    }

    /**
     * Hook that lets subclasses rewrite the source before loading; it is applied to local file
     * paths as well as URLs.
     */
    protected String modifyUrl(String url) {
        return url;
    }

    protected abstract Gson getGson();

    protected abstract Class getTypeClass();

    protected final Object importSync(String fileOrUrl) throws IOException {
        // The dialog is dismissed in finally, so it closes on success, on handled errors and when
        // an IOException escapes.
        ProgressDialog2 importingDialog = ProgressDialog2.show(activity, "Importing " + getTypeName() + "...");
        Object stuff = null;
        try {
            stuff = JsonLoader.load(getTypeClass(), modifyUrl(fileOrUrl), getGson(), null);
            importSpecific(stuff);
            Util.showMessage(activity, "Imported " + getTypeName() + " \"" + getStuffToCreateName(stuff) + "\"!");
        } catch (com.google.gson.q_2 e) {
            Util.showMessage(AppContext.getInstance(), "Not a valid " + getTypeName() + " file");
            return null;
        } catch (ImportException e) {
            Util.showMessage(AppContext.getInstance(), "Error importing: " + e.getMessage());
            return null;
        } finally {
            importingDialog.dismiss();
        }
        return stuff;
    }

    protected abstract void importSpecific(Object stuff);

    protected abstract String getFileExtension();

    /**
     * Unchecked, so importSpecific or the loader can throw it without declaring it; importSync
     * shows its message to the user.
     */
    public static class ImportException extends RuntimeException {
        public ImportException(String error) {
            super(error);
        }
    }
}
