/*
 * Holds what a user enters to target an arbitrary setting: the table it lives in, its key name,
 * the kind of value, the value itself and a read flag. Each getter carries a TaskerInput
 * annotation whose Order (10, 15, 20, 30, 40) sets the fields' relative position. Two extra
 * accessors turn the stored option strings into CustomSettingType and SettingsChanger.SettingType
 * through Util.parseEnum.
 */
package com.fenvolia.autotools.settings.changer;

import com.fenvolia.autotools.settings.changer.base.SettingsChanger;
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;
import com.fenvolia.common.tasker.dynamic.TaskerInput;
import com.fenvolia.common.Util;

public class InputCustomSetting extends TaskerDynamicInput {
    private String customSettingName;
    private String customSettingValue;
    private String customSettingType;
    private String customSettingInputType;
    private Boolean customSettingRead;

    /**
     * Stores nothing itself; the owner action and the parent input go straight to the
     * TaskerDynamicInput constructor.
     */
    public InputCustomSetting(IntentTaskerActionPluginDynamic owner, TaskerDynamicInput parentInput) {
        super(owner, parentInput);
    }

    /**
     * Options pair an index with a label (0 Global, 1 Secure, 2 System) in the same order as the
     * CustomSettingType constants at the bottom of the class.
     */
    @TaskerInput(Name = 2131231827, Description = 2131231828, Order = 10,
            Options = {"0:Global", "1:Secure", "2:System"},
            OptionsBlurb = "getCustomSettingTypeBlurb")
    public String getCustomSettingType() {
        return customSettingType;
    }

    public void setCustomSettingType(String customSettingType) {
        this.customSettingType = customSettingType;
    }

    /**
     * Converts the raw option string into CustomSettingType through Util.parseEnum on every call;
     * nothing is cached.
     */
    public CustomSettingType getCustomSettingTypeEnum() {
        return Util.parseEnum(getCustomSettingType(), CustomSettingType.class);
    }

    @TaskerInput(Name = 2131231823, Description = 2131231824, Order = 15)
    public String getCustomSettingName() {
        return customSettingName;
    }

    public void setCustomSettingName(String customSettingName) {
        this.customSettingName = customSettingName;
    }

    @TaskerInput(Name = 2131231821, Description = 2131231822
            , Order = 20, Options = {"0:Int", "1:String", "2:Float", "3:Long", "4:Toggle"}, OptionsBlurb = "getCustomSettingInputTypeBlurb")
    public String getCustomSettingInputType() {
        return customSettingInputType;
    }

    public void setCustomSettingInputType(String customSettingInputType) {
        this.customSettingInputType = customSettingInputType;
    }

    /**
     * Same conversion as getCustomSettingTypeEnum, but into SettingsChanger.SettingType, the value
     * kind also used by the fixed changers.
     */
    public SettingsChanger.SettingType getCustomSettingInputTypeEnum() {
        return Util.parseEnum(getCustomSettingInputType(), SettingsChanger.SettingType.class);
    }

    @TaskerInput(Name = 2131231829, Description = 2131231830, Order = 30)
    public String getCustomSettingValue() {
        return customSettingValue;
    }

    public void setCustomSettingValue(String customSettingValue) {
        this.customSettingValue = customSettingValue;
    }

    /**
     * Never returns null. A missing flag is replaced with false and stored, so the field stays
     * non-null after the first read, even if setCustomSettingRead(null) ran before.
     */
    @TaskerInput(Name = 2131231825, Description = 2131231826, Order = 40, DefaultValue = 2131231310)
    public Boolean getCustomSettingRead() {
        if (customSettingRead == null) {
            customSettingRead = false;
        }
        return customSettingRead;
    }

    public void setCustomSettingRead(Boolean customSettingRead) {
        this.customSettingRead = customSettingRead;
    }

    public enum CustomSettingType {
        Global,
        Secure,
        System
    }
}
