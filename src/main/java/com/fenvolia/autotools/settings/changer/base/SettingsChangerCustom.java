/*
 * Wraps a setting described by an InputCustomSetting. From its name, namespace and input type, the
 * constructor builds an anonymous Global, Secure or System changer, and every abstract member
 * forwards to it. applySetting() then feeds the stored value through the base pipeline. Only input
 * that is non-null and passes isValid gets a wrapped changer, and the forwarding members assume
 * one exists.
 */
package com.fenvolia.autotools.settings.changer.base;

import android.provider.Settings;

import com.fenvolia.autotools.settings.changer.InputCustomSetting;
import com.fenvolia.common.Util;

public class SettingsChangerCustom extends SettingsChanger{

    private InputCustomSetting inputCustomSetting;
    /**
     * The delegate that every override calls; it stays null when the constructor returns early or
     * when the namespace matches none of the cases.
     */
    SettingsChanger settingsChanger;
    public SettingsChangerCustom(final InputCustomSetting inputCustomSetting){
        super();
        // Returning here leaves both fields null, and isValid then reports false.
        if (inputCustomSetting == null) return;
        this.inputCustomSetting = inputCustomSetting;
        if (!isValid()) return;
        // Copied into final locals so the anonymous classes below can capture them.
        final String settingName = inputCustomSetting.getCustomSettingName();
        final SettingType inputType = inputCustomSetting.getCustomSettingInputTypeEnum();
        // The three branches differ only in base class. Each one returns description id 0, so
        // getSettingDescription yields null and no resource is looked up.
        switch (inputCustomSetting.getCustomSettingTypeEnum()) {
            case Global:
                settingsChanger = new SettingsChangerGlobal() {
                    @Override
                    public String getSettingName() {
                        return settingName;
                    }

                    @Override
                    protected int getSettingDescriptionResId() {
                        return 0;
                    }

                    @Override
                    protected SettingType getSettingType() {
                        return inputType;
                    }
                };
                break;
            case Secure:
                settingsChanger = new SettingsChangerSecure() {
                    @Override
                    public String getSettingName() {
                        return settingName;
                    }

                    @Override
                    protected SettingType getSettingType() {
                        return inputType;
                    }

                    @Override
                    protected int getSettingDescriptionResId() {
                        return 0;
                    }
                };
                break;
            case System:
                settingsChanger = new SettingsChangerSystem() {
                    @Override
                    public String getSettingName() {
                        return settingName;
                    }

                    @Override
                    protected SettingType getSettingType() {
                        return inputType;
                    }

                    @Override
                    protected int getSettingDescriptionResId() {
                        return 0;
                    }
                };
        }
    }

    public void applySetting() throws Settings.SettingNotFoundException {
        // Sends the stored value through the base pipeline, so the empty-value and "-9999" rules
        // apply. The min-API check uses the wrapped changer's getMinApi.
        super.applySetting(inputCustomSetting.getCustomSettingValue());
    }

    /**
     * Valid input needs a non-empty name, a non-null input type, and either a non-empty value or
     * getCustomSettingRead() returning true, so a setting that is only read can be valid without a
     * value.
     */
    public boolean isValid() {
        return inputCustomSetting != null && !Util.isEmpty(inputCustomSetting.getCustomSettingName()) && inputCustomSetting.getCustomSettingInputType() != null && (!Util.isEmpty(inputCustomSetting.getCustomSettingValue()) || inputCustomSetting.getCustomSettingRead());
    }

    @Override
    public String getSettingName() {
        return settingsChanger.getSettingName();
    }

    @Override
    protected int getSettingDescriptionResId() {
        return settingsChanger.getSettingDescriptionResId();
    }

    /**
     * Forwarding getMinApi lets a Global custom setting keep the JELLY_BEAN_MR1 limit in
     * applySetting.
     */
    @Override
    protected int getMinApi() {
        return settingsChanger.getMinApi();
    }

    /**
     * The typed reads and writes are all forwarded, so the wrapped changer's namespace decides
     * where the value is stored.
     */
    @Override
    protected void apply(int value) {
        settingsChanger.apply(value);
    }

    @Override
    protected int getSettingInt() throws Settings.SettingNotFoundException {
        return settingsChanger.getSettingInt();
    }

    @Override
    protected void apply(String value) {
        settingsChanger.apply(value);
    }

    @Override
    protected void apply(float value) {
        settingsChanger.apply(value);
    }

    @Override
    protected void apply(long value) {
        settingsChanger.apply(value);
    }

    @Override
    protected String getSettingString() {
        return settingsChanger.getSettingString();
    }

    @Override
    protected Long getSettingLong() throws Settings.SettingNotFoundException {
        return settingsChanger.getSettingLong();
    }

    @Override
    protected Float getSettingFloat() throws Settings.SettingNotFoundException {
        return settingsChanger.getSettingFloat();
    }

    /**
     * The delegate's type is the input type taken from the InputCustomSetting, and it drives both
     * switches in the base class.
     */
    @Override
    protected SettingType getSettingType() {
        return settingsChanger.getSettingType();
    }
}
