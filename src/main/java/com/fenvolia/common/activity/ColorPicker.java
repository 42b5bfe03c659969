/*
 * Lets a user pick a color in an external app that answers the OpenIntents PICK_COLOR action, and
 * writes the result into an EditTextPreference as a hex string. A click on the preference can ask
 * first. launchPicker then starts the app, seeded with the color already stored. The activity must
 * forward onActivityResult, which filters by request code, reads the color on a worker thread and
 * passes it to applyColorChoice. That method moves to the main thread, may ask for transparency,
 * and storeColor writes or appends the value; the static methods run the same pick with no
 * preference and report through a callback.
 */
package com.fenvolia.common.activity;

import E3.AlertDialogHelper;
import E3.DialogHelper;
import E3.SliderDialogHelper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.preference.EditTextPreference;
import android.preference.Preference;

import com.fenvolia.common.ExecutorTask;
import com.fenvolia.common.MainThreadRunner;
import com.fenvolia.common.StringResources;
import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.PreferenceActivitySingle;

import callbacks.ClickCallback;
import callbacks.CreateAction;

public class ColorPicker {
    private Activity activity;
    private EditTextPreference pref;
    /**
     * Null means transparency is asked for, because handleActivityResult treats null as true.
     */
    private Boolean withAlpha;
    private int requestCode;
    /**
     * Never null after construction, since the full constructor turns null into false; storeColor
     * unboxes it.
     */
    private Boolean allowAppend;

    private ColorPicker(Activity activity, int requestCode) {
        super();
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public ColorPicker(PreferenceActivitySingle activity, int requestCode, EditTextPreference pref) {
        this(activity, requestCode, pref, null);
    }

    /**
     * Confirming sends a view intent to the Play Store page of the OpenIntents picker; if nothing
     * can open that either, an error alert is shown instead.
     */
    public static void showMissingPickerDialog(final Activity activity) {
        AlertDialogHelper.confirm(activity, "Can't Pick color", "You don't have a supported color picker installed.\n\nDownload one now?", new Runnable() {

            @Override
            public void run() {
                try {
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                    marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id="
                            + "org.openintents.colorpicker"));
                    activity.startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    AlertDialogHelper.alert(activity, "Error", "Can't open Google Play");
                }
            }
        });
    }

    /**
     * A missing picker app raises ActivityNotFoundException, which becomes the download offer
     * instead of propagating.
     */
    public static void startPicker(Activity context, int requestCode, Integer defaultColor) {
        try {
            context.startActivityForResult(createPickIntent(defaultColor), requestCode);
        } catch (ActivityNotFoundException e) {
            showMissingPickerDialog(context);
        }
    }

    /**
     * Only RESULT_OK yields a color, and a result without the extra falls back to white; any other
     * code, such as a cancel, gives null.
     */
    private static Integer readColorExtra(Intent data, int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            return data
                    .getIntExtra(EXTRA_COLOR, Color.WHITE);
        }
        return null;
    }

    /**
     * Without a preference: the handler given to Util.callForResult runs handlePickResult on a new
     * thread and completes the timed task through setResult. Its value is cast back to String.
     * withAlpha is unboxed downstream, so it must not be null.
     */
    public static String pickColor(Activity activity, int requestCode, Boolean withAlpha) {
        return (String) Util.callForResult(activity, 23123412, requestCode, createDefaultPickIntent(),
                (data, resultCode) -> (String) ExecutorTask.getNoExceptionsStatic(requestCode, (callback) -> {
                    ExecutorTask.TimedTask.TimedCallbackTask task = (ExecutorTask.TimedTask.TimedCallbackTask) callback;
                    new Thread() {
                        @Override
                        public void run() {
                            ColorPicker.handlePickResult(activity, (Intent) data, (Integer) resultCode, withAlpha, task::setResult);
                        }
                    }.start();
                }));
    }

    /**
     * The preference is null here, so nothing is written and only the callback receives the hex
     * string.
     */
    public static void handlePickResult(Activity activity, Intent data, int resultCode, boolean withAlpha, final ClickCallback callback) {
        Integer result = readColorExtra(data, resultCode);
        // A cancelled pick hands back no color.
        if (result == null) {
            callback.run(null);
            return;
        }
        applyColorChoice(activity, null, result, withAlpha, callback, false);
    }

    /**
     * May be reached from a worker thread (handleColorResult, pickColor), so dialogs and
     * preference writes are posted through MainThreadRunner; pref may be null.
     */
    private static void applyColorChoice(Activity activity, EditTextPreference pref, Integer result, boolean withAlpha, ClickCallback callback, Boolean allowAppend) {
        // The mask keeps only the RGB bits, so any alpha from the picker is dropped: 0xFF336699
        // gives "#336699", and %06X keeps leading zeros, so 0x0000FF gives "#0000FF".
        String hexColor = String.format("#%06X", (0xFFFFFF & result));
        new MainThreadRunner().runOrPost(() -> {
            if (!withAlpha) {
                storeColor(pref, hexColor, callback, allowAppend);
                return;
            }
            SliderDialogHelper.showSlider(activity, "Tranparency", "Set transparency level.\nLeft is totally transparent, right is totally opaque.\nCancel to not set transparency.", 100, new ClickCallback() {
                @Override
                public void run(Object data) {
                    // Slider percentage is turned into a two-digit hex alpha prefix
                    Integer transparency = (Integer) data;
                    // Integer math maps 0–100 onto 0–255 and truncates: 50 gives 12750/100 = 127,
                    // hex "7F", so "#336699" becomes "#7F336699".
                    transparency = transparency * 255 / 100;
                    String transparencyString = Integer.toString(transparency, 16).toUpperCase();
                    // Values below 16 have one hex digit and are padded so alpha stays two
                    // characters: 2% gives 5, then "05".
                    if (transparencyString.length() == 1)
                        transparencyString = "0" + transparencyString;
                    String resultColor = "#" + transparencyString + hexColor.replace("#", "");
                    storeColor(pref, resultColor, callback, allowAppend);
                }
            }, new Runnable() {

                @Override
                public void run() {
                    // Cancelling the slider stores the opaque RGB string with no alpha prefix.
                    storeColor(pref, hexColor, callback, allowAppend);
                }
            });

        });
    }

    public static Intent createDefaultPickIntent() {
        return createPickIntent(null);
    }

    public static Intent createPickIntent(Integer defaultColor) {
        Intent intent = new Intent(PICK_COLOR_ACTION);
        if (defaultColor != null)
            intent.putExtra(EXTRA_COLOR, defaultColor);
        return intent;
    }

    /**
     * Results with another request code are ignored, so one onActivityResult can be forwarded to
     * several pickers. A cancel never reaches the callback, which runs on a new thread.
     */
    private void handleColorResult(int requestCode, int resultCode, Intent data, final ClickCallback callback) {
        if (requestCode == getRequestCode()) {
            final Integer result = readColorExtra(data, resultCode);
            if (result != null) {
                new Thread() {
                    @Override
                    public void run() {
                        callback.run(result);
                    }
                }.start();
            }
        }
    }

    /**
     * Nothing is applied without a preference.
     */
    private void handleActivityResult(int requestCode, int resultCode, Intent data, final ClickCallback callback) {
        handleColorResult(requestCode, resultCode, data, new ClickCallback() {
            @Override
            public void run(Object data) {
                Integer result = (Integer) data;
                if (hasPref()) {
                    applyColorChoice(activity, pref, result, withAlpha != null ? withAlpha : true, callback, allowAppend);
                }
            }
        });
    }

    /**
     * Prompts when there is no shouldPromptAction or when it returns true. An exception from that
     * action is reported, and true is still returned.
     */
    private boolean onPrefClick(CreateAction shouldPromptAction, PreferenceActivitySingle activity, Preference preference) {
        try {
            if (shouldPromptAction == null || ((Boolean) shouldPromptAction.call())) {
                showPickPrompt();
            }
        } catch (Exception e) {
            Util.reportError(activity, e);
        }
        return true;
    }

    public static final String PICK_COLOR_ACTION = "org.openintents.action.PICK_COLOR";
    public static final String EXTRA_COLOR = "org.openintents.extra.COLOR";

    public ColorPicker(PreferenceActivitySingle activity, int requestCode, EditTextPreference pref, Boolean withAlpha) {
        this(activity, requestCode, pref, withAlpha, null);
    }

    /**
     * Closes the preference's edit dialog before writing. The callback receives only the new
     * color, even when the user chooses to append it.
     */
    private static void storeColor(final EditTextPreference pref, final String colorValue, final ClickCallback callback, Boolean allowAppend) {
        if (pref != null) {
            Util.dismissDialog(pref.getDialog());
            final String existing = pref.getText();
            // With existing colors the user may append instead of replacing
            if (Util.isNotEmpty(existing) && allowAppend) {
                Context context = pref.getContext();
                DialogHelper.askChoice(context, context.getString(StringResources.addOrReplaceTitle), "Add to colors or replace existing colors?", context.getString(StringResources.addLabel),
                        context.getString(StringResources.replaceLabel), () -> {
                            // Appending builds a comma-separated list: "#FF0000" then "#00FF00"
                            // gives "#FF0000,#00FF00".
                            String valueWithSeparator = existing + "," + colorValue;
                            pref.setText(valueWithSeparator);
                        }, () -> pref.setText(colorValue));
            } else {
                pref.setText(colorValue);
            }
        }
        if (callback != null)
            callback.run(colorValue);
    }

    /**
     * Requires a preference; its current text is parsed to seed the picker's starting color.
     */
    public void launchPicker() {
        startPicker(activity, requestCode, Util.parseColor(pref.getText(), null));
    }

    public void showPickPrompt() {
        Runnable showPickPromptRunnable = () -> {
            launchPicker();
        };
        DialogHelper.askChoice(activity, "Color", "Pick color?", "Yes", "No", showPickPromptRunnable, null);
    }

    public int getRequestCode() {
        return requestCode;
    }

    /**
     * No extra callback is supplied, so only the preference is updated.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        handleActivityResult(requestCode, resultCode, data, null);
    }

    public boolean hasPref() {
        return pref != null;
    }

    public ColorPicker(PreferenceActivitySingle activity, int requestCode, EditTextPreference pref, Boolean withAlpha, CreateAction shouldPromptAction) {
        this(activity, requestCode, pref, withAlpha, shouldPromptAction, null);
    }

    public ColorPicker(PreferenceActivitySingle activity, int requestCode, EditTextPreference pref, Boolean withAlpha, CreateAction shouldPromptAction, Boolean allowAppend) {
        this(activity, requestCode);
        this.pref = pref;
        this.withAlpha = withAlpha;
        this.allowAppend = allowAppend;
        if (allowAppend == null)
            this.allowAppend = false;
        // The click listener is registered only when both a preference and an activity are given.
        if (pref != null && activity != null)
            activity.addEditTextPrefListener(pref, (preference) -> onPrefClick(shouldPromptAction, activity, preference));
    }
}
