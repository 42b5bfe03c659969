/*
 * Base for preference pickers in which a subclass gathers a selection, often through another
 * activity, and stores it as text in an EditTextPreference. A click on the preference leads to
 * browseForFiles unless show() declines. That method asks for confirmation, then, for a
 * multi-value preference that already has text, asks add or replace and keeps the answer in the
 * replacing flag, then calls the subclass's showOptions. Results come back through
 * onActivityResult or setSelectedValue, pass through a background runner to the main thread, and
 * applySelectedValue appends or replaces according to that flag.
 */
package com.fenvolia.common.activity;

import E3.DialogHelper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.Preference;

import com.fenvolia.common.AppContext;
import com.fenvolia.common.MainThreadRunner;
import com.fenvolia.common.ObjectSerializer;
import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.PreferenceActivitySingle;
import com.fenvolia.reactive.rx.util.RxRunner;

import callbacks.ClickCallback;

public abstract class FilePrefPicker {
    protected Activity context;
    protected int requestCode;
    private EditTextPreference pref;
    ProgressDialog dialog;
    /**
     * Set by the add-or-replace answer and read only when the result arrives; it keeps its last
     * value between picks.
     */
    private boolean replacing;
    private boolean allowMultiple;

    private FilePrefPicker(Activity context, int requestCode) {
        super();
        this.context = context;
        this.requestCode = requestCode;
    }

    public FilePrefPicker(PreferenceActivitySingle activity, int requestCode, EditTextPreference pref) {
        this(activity, requestCode);
        this.pref = pref;
        if (pref != null)
            activity.addEditTextPrefListener(pref, (preference) -> onPrefClicked(preference));
    }

    public abstract void showOptions();

    public abstract String getQuestionText();

    public abstract String getAddOrReplaceQuestionText();

    protected boolean show() {
        return true;
    }

    public abstract String getQuestionTitle();

    protected abstract String getExtraKey();

    public String getChoice1Text() {
        return "Yes";
    }

    /**
     * Lets the anonymous dialog callbacks in browseForFiles set the flag; same effect as
     * setReplacing.
     */
    static void applyReplacing(FilePrefPicker picker, boolean replacing) {
        picker.replacing = replacing;
    }

    public String getChoice2Text() {
        return "No";
    }

    /**
     * Null by default; subclasses that call startActivityForResult override it with the activity
     * to open.
     */
    protected Class<? extends Activity> getStartActivityClass() {
        return null;
    }

    /**
     * When show() returns false no dialog appears, but true is still returned.
     */
    private boolean onPrefClicked(Preference preference) {
        if (!show())
            return true;

        browseForFiles();
        return true;
    }

    /**
     * Empty input and the literal text "null" are skipped, so the preference stays unchanged and
     * the callback is not called.
     */
    private void applySelectedValue(String serializedPath, EditTextPreference pref, ClickCallback callback) {
        if (Util.isEmpty(serializedPath) || "null".equals(serializedPath))
            return;
        String files = serializedPath;
        // In multiple mode the new value is appended unless the user chose to replace
        if (hasPref() && this.isAllowMultiple() && !replacing) {
            String existingText = pref.getText();
            if (!Util.isEmpty(existingText)) {
                // With the default separator, existing "a.txt" and new "b.txt" give "a.txt,b.txt".
                files = existingText + getMultipleSeparator() + serializedPath;
            }
        }
        pref.setText(files);
        // The callback sees the combined value, not just the new selection.
        if (callback != null)
            callback.run(files);
        Util.dismissDialog(pref.getDialog());
    }

    /**
     * Posts to the main thread because the caller runs inside RxRunner.runAsync; without a
     * preference the value is dropped.
     */
    private void applySelectedValueLater(String serializedPath, EditTextPreference pref, ClickCallback callback) {
        MainThreadRunner mainThreadRunner = new MainThreadRunner();
        if (hasPref()) {
            mainThreadRunner.runOrPost(() -> applySelectedValue(serializedPath, pref, callback));
        }
    }

    /**
     * The add-or-replace question appears only for a multi-value preference that already has text.
     * Otherwise showOptions runs right after the confirmation, and answering No stops there.
     */
    public void browseForFiles() {
        Runnable allowMultipleRunnable = new Runnable() {
            @Override
            public void run() {
                if (hasPref()) {
                    if (hasPrefText() && FilePrefPicker.this.isAllowMultiple()) {
                        DialogHelper.askChoice(context, "Add or Replace", getAddOrReplaceQuestionText(), "Add", "Replace", new Runnable() {

                            @Override
                            public void run() {
                                FilePrefPicker.applyReplacing(FilePrefPicker.this, false);
                                showOptions();
                            }
                        }, new Runnable() {

                            @Override
                            public void run() {
                                FilePrefPicker.applyReplacing(FilePrefPicker.this, true);
                                showOptions();
                            }
                        });
                    } else
                        showOptions();
                } else
                    showOptions();
            }
        };
        DialogHelper.askChoice(context, getQuestionTitle(), getQuestionText(), getChoice1Text(), getChoice2Text(),
                allowMultipleRunnable, null);
    }

    protected String getMultipleSeparator() {
        return ",";
    }

    /**
     * Requires a preference; null and empty text both count as no text.
     */
    public boolean hasPrefText() {
        String currentValue = getFilesPref().getText();
        return currentValue != null && !currentValue.equals("");
    }

    /**
     * For selections that are not already strings: the value is serialized with ObjectSerializer
     * first.
     */
    protected void setSelectedValue(Object value) {
        this.setSelectedValue(ObjectSerializer.get().serialize(value));
    }

    /**
     * Null data returns at once. Otherwise only an OK result carrying this picker's request code
     * is read, from the string extra named by getExtraKey.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, ClickCallback callback) {
        if (data == null)
            return;
        if (resultCode == Activity.RESULT_OK && requestCode == getRequestCode()) {
            String serializedPath = data.getStringExtra(getExtraKey());
            setSelectedValue(serializedPath, callback);
        }
    }

    protected void setSelectedValue(String serializedPath) {
        this.setSelectedValue(serializedPath, null);
    }

    protected void setSelectedValue(String serializedPath, ClickCallback callback) {
        this.setSelectedValue(getPref(), serializedPath, callback);
    }

    protected void setSelectedValue(EditTextPreference filesPref, String serializedPath) {
        setSelectedValue(filesPref, serializedPath, null);
    }

    /**
     * Every setSelectedValue overload ends here, handing the write to RxRunner.runAsync, which
     * then posts it to the main thread.
     */
    protected void setSelectedValue(EditTextPreference filesPref, String serializedPath, ClickCallback callback) {
        RxRunner.runAsync(() -> applySelectedValueLater(serializedPath, filesPref, callback));
    }

    /**
     * Uses the same request code that onActivityResult later checks.
     */
    protected void startActivityForResult() {
        Intent intent = new Intent(AppContext.getContext(), getStartActivityClass());
        getContext().startActivityForResult(intent, getRequestCode());
    }

    public boolean isReplacing() {
        return replacing;
    }

    public void setReplacing(boolean replacing) {
        this.replacing = replacing;
    }

    public EditTextPreference getFilesPref() {
        return pref;
    }

    public boolean hasPref() {
        return pref != null;
    }

    public void setFilesPref(EditTextPreference pref) {
        this.pref = pref;
    }

    public EditTextPreference getPref() {
        return pref;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setAllowMultiple(boolean allowMultiple) {
        this.allowMultiple = allowMultiple;
    }

    public boolean isAllowMultiple() {
        return allowMultiple;
    }

    public Activity getContext() {
        return context;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data, null);
    }
}
