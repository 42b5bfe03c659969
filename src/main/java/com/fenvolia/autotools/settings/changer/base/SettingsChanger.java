/*
 * Reads and writes one Android setting by name through a shared ContentResolver, converting
 * between text and the setting's declared type. Subclasses supply the name, the typed getters and
 * the typed apply overloads. getSettingValue picks a getter by getSettingType and returns its
 * text. applySetting filters the input, checks the API level, parses the text and sends it to the
 * matching apply. Toggle settings are stored as ints 0 or 1 and are driven by a SettingAction
 * parsed from the text.
 */
package com.fenvolia.autotools.settings.changer.base;

import android.content.ContentResolver;
import android.provider.Settings;

import com.fenvolia.autotools.R;
import com.fenvolia.autotools.util.AutoTools;
import com.fenvolia.common.tasker.IntentTaskerActionPlugin;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicExecutionException;
import com.fenvolia.common.Util;
import com.fenvolia.common8.AndroidVersion;

import java.text.MessageFormat;

public abstract  class SettingsChanger{
    /**
     * Both switches below branch on this; Toggle is read through getSettingInt and written through
     * apply(SettingAction), never through apply(String).
     */
    public enum SettingType {
        Int,
        String,
        Float,
        Long,
        Toggle
    }
    /**
     * applySetting throws when the device runs below this level; subclasses raise it for
     * namespaces that need a newer platform.
     */
    protected int getMinApi(){
        return android.os.Build.VERSION_CODES.FROYO;
    }
    /**
     * When false, applySetting returns without writing for any input Util.isEmpty rejects; when
     * true, null input becomes "" and continues on.
     */
    protected boolean acceptEmptyValues(){
        return false;
    }

    protected abstract int getSettingInt() throws Settings.SettingNotFoundException;
    protected abstract int getSettingDescriptionResId();
    protected abstract void apply(int value);

    protected abstract SettingType getSettingType();

    public abstract String getSettingName();
    /**
     * A resource id of 0 means the setting has no description, so null is returned and no resource
     * lookup runs.
     */
    public String getSettingDescription(){
        int settingDescriptionResId = getSettingDescriptionResId();
        return settingDescriptionResId == 0 ? null : AutoTools.getContext().getString(settingDescriptionResId);
    }

    protected abstract String getSettingString();

    protected abstract Long getSettingLong() throws Settings.SettingNotFoundException;

    protected abstract Float getSettingFloat() throws Settings.SettingNotFoundException;

    protected abstract void apply(String value);

    protected abstract void apply(float value);

    protected abstract void apply(long value);

    protected ContentResolver getContentResolver() {
        return contentResolver;
    }

    /**
     * Initialised when each changer is built, so AutoTools.getContext() must already return a
     * context at construction time.
     */
    private ContentResolver contentResolver = AutoTools.getContext().getContentResolver();
    /**
     * Int and Toggle values come back as decimal text, for example 1 gives "1"; null is returned
     * only when the typed getter yields null, and a missing numeric setting throws
     * SettingNotFoundException instead.
     */
    public String getSettingValue() throws Settings.SettingNotFoundException {
        Object value = null;
        switch (getSettingType()) {
            case String:
                value = getSettingString();
                break;
            case Int:
                value = getSettingInt();
                break;
            case Float:
                value = getSettingFloat();
                break;
            case Long:
                value = getSettingLong();
                break;
            case Toggle:
                value = getSettingInt();
                break;
        }
        return value != null ? value.toString() : null;
    }

    /**
     * Null and DontChange write nothing; Enable writes 1, Toggle flips the stored int, and any
     * other action writes 0.
     */
    protected void apply(IntentTaskerActionPlugin.SettingAction action) throws Settings.SettingNotFoundException {
        if (action == null || action == IntentTaskerActionPlugin.SettingAction.DontChange) return;
        int value;
        if (action == IntentTaskerActionPlugin.SettingAction.Toggle){
            Integer currentValue;
            try {
                currentValue = getSettingInt();
            } catch (Settings.SettingNotFoundException e) {
                // A missing setting is first written as 0 and read again, so toggling it ends at
                // 1; if the second read still fails, the exception reaches the caller.
                apply(0);
                currentValue = getSettingInt();
            }
            // Any nonzero stored value counts as on, so 5 toggles to 0 and 0 toggles to 1.
            value = currentValue == 0 ? 1 : 0;
        } else {
            value = action == IntentTaskerActionPlugin.SettingAction.Enable ? 1 : 0;
        }
        apply(value == 0 ? 0 : 1);
    }

    /**
     * Steps run in a fixed order: empty input is filtered, null becomes "", the exact text "-9999"
     * returns with nothing written, then the API level is checked and the text is parsed.
     */
    public void applySetting(String value) throws Settings.SettingNotFoundException {
        if (Util.isEmpty(value) && !acceptEmptyValues()) return;
        if (value == null) value = "";
        if (value.equals("-9999")) return;

        int minApi = getMinApi();
        // The check comes after the early returns, so skipped input never fails on an older
        // device; the message is formatted with the minimum level, for example "17".
        if (AndroidVersion.isBelow(minApi)){
            throw new TaskerDynamicExecutionException(MessageFormat.format(AutoTools.getContext().getString(R.string.your_phone_needs_api_for_setting),Integer.toString(minApi)));
        }

        switch(getSettingType()){
            case Int:
                // number() turns text that does not parse into an action failure, so "abc" for an
                // Int setting throws with the message "\"abc\" is not a number".
                apply(number(getInt(value), value));
                break;
            case String:
                apply(getString(value));
                break;
            case Float:
                apply(number(getFloat(value), value));
                break;
            case Long:
                apply(number(getLong(value), value));
                break;
            case Toggle:
                // Whatever getSettingAction returns goes to apply(SettingAction), which writes
                // nothing for null.
                apply(getSettingAction(value));
                break;
        }
    }

    /** The parsed number; text that is no number fails the action instead. */
    private static <T> T number(T parsed, String value) {
        if (parsed == null) throw new TaskerDynamicExecutionException("\"" + value + "\" is not a number");
        return parsed;
    }

    /**
     * Parses with a null default so that number() can reject bad text; subclasses may override
     * these parsers to accept other formats.
     */
    protected Integer getInt(String value) {
        return value == null ? null : Util.parseInt(value, null);
    }

    protected Float getFloat(String value) {
        return value == null ? null : Util.parseFloat(value, null);
    }

    protected String getString(String value) {
        return value;
    }

    protected Long getLong(String value) {
        return value == null ? null : Util.parseLong(value, null);
    }

    protected IntentTaskerActionPlugin.SettingAction getSettingAction(String value) {
        return value == null ? null : Util.parseEnum(value, IntentTaskerActionPlugin.SettingAction.class);
    }
}
