/*
 * Checks SettingWithType against Robolectric's settings tables. A Global setting is written with
 * setInSystem, then read back both directly and through getValueFromSystem. Its id is the table
 * name, a colon and the key, and it appears in its table's listing. A System value set through the
 * table's setter is read back, and a Secure key that was never set reads as an empty string, not
 * null.
 */
package com.fenvolia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingTypeTest {
    @Test
    public void writesReadsAndListsASettingOfEachTable() {
        SettingWithType airplane = new SettingWithType(SettingType.Global, new Setting(Settings.Global.AIRPLANE_MODE_ON, "1"));
        airplane.setInSystem();
        assertEquals("1", Settings.Global.getString(AppContext.getContext().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON));
        assertEquals("1", airplane.getValueFromSystem());
        assertEquals("Global:airplane_mode_on", airplane.getId());
        assertTrue(SettingType.Global.getAll(AppContext.getContext()).contains(airplane));

        SettingType.System.getSetter().invoke(Settings.System.SCREEN_BRIGHTNESS, "120");
        assertEquals("120", new SettingWithType(SettingType.System, new Setting(Settings.System.SCREEN_BRIGHTNESS, null)).getValueFromSystem());
        assertEquals("", new SettingWithType(SettingType.Secure, new Setting("no_such_setting", null)).getValueFromSystem());
    }
}
