package tethering;

import com.fenvolia.common.tasker.IntentTaskerActionPlugin.SettingAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BluetoothTetheringTest {
    /** SDK 35's BluetoothPan has no (Context, ServiceListener) constructor left to reflect on. */
    @Test
    public void theMissingHiddenConstructorReachesTheSubscriberAsAnError() {
        new BluetoothTethering().createSingle(SettingAction.Toggle).test().assertError(NoSuchMethodException.class);
    }
}
