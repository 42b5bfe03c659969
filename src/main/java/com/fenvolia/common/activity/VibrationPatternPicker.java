/*
 * Fills an EditTextPreference with a vibration pattern string returned by an activity started
 * through a custom pick action. Clicking the preference asks whether the user wants help, and Yes
 * starts that activity. The host must forward onActivityResult; handleResult then matches the
 * request code, reads the pattern extra and passes it on a worker thread to applyPattern.
 * applyPattern sets the text on the main thread and closes the edit dialog.
 */
package com.fenvolia.common.activity;

import E3.DialogHelper;

import android.app.Activity;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.Preference;

import com.fenvolia.common.MainThreadRunner;
import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.PreferenceActivitySingle;

import callbacks.ClickCallback;

public class VibrationPatternPicker {
    private Activity activity;
    private int requestCode;
    private EditTextPreference pref;
    /**
     * Prefix of the prompt title; the three-argument public constructor supplies "Vibration".
     */
    private String title;

    /**
     * Cancelled results and other request codes are ignored. A missing extra yields a null
     * pattern, which is still passed on.
     */
    private void handleResult(int requestCode, int resultCode, Intent data, ClickCallback callback) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == getRequestCode()) {
                String pattern = data.getStringExtra("com.fenvolia.common.EXTRA_PATTERN");
                new Thread() {
                    @Override
                    public void run() {
                        callback.run(pattern);
                    }
                }.start();
            }
        }
    }

    private void setPrefText(String pattern) {
        pref.setText(pattern);
        Util.dismissDialog(pref.getDialog());
    }

    /**
     * The callback arrives on a new thread, so the preference write is posted to the main thread;
     * without a preference nothing happens.
     */
    private void applyPattern(String pattern) {
        MainThreadRunner mainThreadRunner = new MainThreadRunner();
        if (hasPref()) {
            mainThreadRunner.runOrPost(() -> setPrefText(pattern));
        }
    }

    private boolean onPrefClicked(Preference preference) {
        showHelpPrompt();
        return true;
    }

    private VibrationPatternPicker(Activity activity, int requestCode, String title) {
        super();
        this.activity = activity;
        this.requestCode = requestCode;
        this.title = title;
    }

    public VibrationPatternPicker(PreferenceActivitySingle activity, int requestCode, EditTextPreference pref) {
        this(activity, requestCode, pref, "Vibration");
    }

    public static void startPatternPicker(Activity context, int requestCode) {
        Intent intent = new Intent("com.fenvolia.common.ACTION_PICK_VIBRATION_PATTERN");
        context.startActivityForResult(intent, requestCode);
    }

    public VibrationPatternPicker(PreferenceActivitySingle activity, int requestCode, EditTextPreference pref,
                                  String title) {
        this(activity, requestCode, title);
        this.pref = pref;
        // Without a preference no click listener is registered.
        if (pref != null)
            activity.addEditTextPrefListener(pref, preference -> onPrefClicked(preference));
    }

    /**
     * A title of "Vibration" gives "Vibration Pattern"; answering No does nothing further.
     */
    public void showHelpPrompt() {
        Runnable showPickPromptRunnable = () -> {
            launchPicker();
        };
        String questionTitle = title + " Pattern";
        DialogHelper.askChoice(activity, questionTitle, "Need help creating the pattern?", "Yes", "No", showPickPromptRunnable, null);
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void launchPicker() {
        startPatternPicker(activity, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        handleResult(requestCode, resultCode, data, (pattern) -> applyPattern((String) pattern));
    }

    public boolean hasPref() {
        return pref != null;
    }
}
