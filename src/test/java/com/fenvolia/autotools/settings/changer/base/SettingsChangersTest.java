/*
 * Runs settings changers against Robolectric's content resolver. Each test finds a changer by key
 * in the SettingsChangers registry or builds one directly, writes through applySetting, and reads
 * the result back through getSettingValue and straight from the Settings tables. Between them the
 * tests cover parsing for each value type, action words, toggling, the skip and empty value rules,
 * and the minimum-API guard with its message.
 */
package com.fenvolia.autotools.settings.changer.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.provider.Settings;


import com.fenvolia.autotools.settings.changer.SettingsChangerGlobalAirplaneMode;
import com.fenvolia.autotools.settings.changer.SettingsChangerSecureInputMethod;
import com.fenvolia.autotools.settings.changer.SettingsChangerSecureLocation;
import com.fenvolia.autotools.settings.changer.SettingsChangerSecureTiles;
import com.fenvolia.autotools.settings.changer.SettingsChangerSystemShowTouches;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsChangersTest {
    /**
     * Robolectric's application resolver, where the changers' writes land and where the tests read
     * them back.
     */
    private static android.content.ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    @Test
    public void findsChangerByKeyAndWritesAndReadsItsValue() throws Exception {
        // The registry maps a setting name to its changer; an unknown name yields null, as checked
        // at the end of this test.
        SettingsChanger changer = SettingsChangers.get().get("window_animation_scale");
        changer.applySetting("0.5");
        assertEquals("0.5", changer.getSettingValue());
        // Reading Settings.Global directly shows the changer wrote the real global table, with
        // "0.5" stored as the float 0.5.
        assertEquals(0.5f, Settings.Global.getFloat(resolver(), "window_animation_scale"), 0f);
        assertEquals("Window animation scale", changer.getSettingDescription());
        assertNull(SettingsChangers.get().get("no_such_setting"));
    }

    @Test
    public void parsesEachValueType() throws Exception {
        SettingsChanger location = SettingsChangers.get().get(Settings.Secure.LOCATION_MODE);
        location.applySetting("3");
        assertEquals(3, Settings.Secure.getInt(resolver(), Settings.Secure.LOCATION_MODE));

        new SettingsChangerSecureInputMethod().applySetting("com.example/.Ime");
        assertEquals("com.example/.Ime", Settings.Secure.getString(resolver(), "default_input_method"));

        // An anonymous Global changer typed Long; 12345678901 is beyond the int range, so it only
        // round-trips if the value is parsed as a long.
        SettingsChanger longChanger = new SettingsChangerGlobal() {
            @Override protected SettingType getSettingType() { return SettingType.Long; }
            @Override public String getSettingName() { return "test_long"; }
            // A description resource id of 0 makes getSettingDescription give null.
            @Override protected int getSettingDescriptionResId() { return 0; }
        };
        longChanger.applySetting("12345678901");
        assertEquals("12345678901", longChanger.getSettingValue());
        // A value that isn't a number, for a numeric type, throws with the value quoted in the
        // message.
        assertEquals("\"many\" is not a number", assertThrows(TaskerDynamicExecutionException.class, () -> longChanger.applySetting("many")).getMessage());
        assertNull(longChanger.getSettingDescription());

        SettingsChanger showTouches = new SettingsChangerSystemShowTouches();
        // Action words: "Enable" writes 1 and "Disable" writes 0, while "DontChange" and an
        // unknown word both leave the stored 0 as it was.
        showTouches.applySetting("Enable");
        assertEquals(1, Settings.System.getInt(resolver(), "show_touches"));
        showTouches.applySetting("Disable");
        assertEquals("0", showTouches.getSettingValue());
        showTouches.applySetting("DontChange");
        showTouches.applySetting("no such action");
        assertEquals("0", showTouches.getSettingValue());
    }

    @Test
    public void togglesUnsetAndSetValues() throws Exception {
        SettingsChanger airplane = new SettingsChangerGlobalAirplaneMode();
        // Clearing airplane mode to null first shows that toggling an unset value writes 1.
        Settings.Global.putString(resolver(), Settings.Global.AIRPLANE_MODE_ON, null);
        airplane.applySetting("Toggle");
        assertEquals("1", airplane.getSettingValue());
        airplane.applySetting("Toggle");
        assertEquals("0", airplane.getSettingValue());
        // A stored 2 counts as on here: a toggle writes 0.
        Settings.Global.putInt(resolver(), Settings.Global.AIRPLANE_MODE_ON, 2);
        airplane.applySetting("Toggle");
        assertEquals("0", airplane.getSettingValue());
    }

    @Test
    public void skipValueAndEmptyValueRules() throws Exception {
        SettingsChanger location = new SettingsChangerSecureLocation();
        Settings.Secure.putInt(resolver(), Settings.Secure.LOCATION_MODE, 1);
        // For the int location setting "-9999", the empty string and null each leave the stored 1
        // unchanged, so all three act as "no change".
        location.applySetting("-9999");
        location.applySetting("");
        location.applySetting(null);
        assertEquals("1", location.getSettingValue());

        SettingsChanger tiles = new SettingsChangerSecureTiles();
        // For the string tiles setting "-9999" is still a skip, but null writes an empty string
        // instead of being skipped.
        tiles.applySetting("wifi,bt");
        tiles.applySetting("-9999");
        assertEquals("wifi,bt", tiles.getSettingValue());
        tiles.applySetting(null);
        assertEquals("", tiles.getSettingValue());
    }

    @Test
    public void refusesWriteBelowMinimumApi() {
        // A minimum API of 99 is above the SDK the test runs on, so applySetting throws before
        // writing, with a message that names the needed level.
        SettingsChanger future = new SettingsChangerSecureTiles() {
            @Override protected int getMinApi() { return 99; }
        };
        TaskerDynamicExecutionException e = assertThrows(TaskerDynamicExecutionException.class, () -> future.applySetting("x"));
        assertEquals("Your phone needs Android API 99 or newer for this setting", e.getMessage());
    }
}
