/*
 * Completes the Single from BluetoothTethering once the PAN profile service connects. It reads the
 * tethering state, asks the action whether to change it, and reports the resulting state. All
 * reflective calls run under the shared lock. Disconnection is ignored.
 */
package tethering;

import android.bluetooth.BluetoothProfile;

import com.fenvolia.common.tasker.IntentTaskerActionPlugin;

import java.lang.reflect.InvocationTargetException;

class TetheringServiceListener implements BluetoothProfile.ServiceListener {
    final BluetoothTethering tethering;
    final IntentTaskerActionPlugin.SettingAction action;

    TetheringServiceListener(BluetoothTethering tethering, IntentTaskerActionPlugin.SettingAction action) {
        this.tethering = tethering;
        this.action = action;
    }

    private Boolean isTetheringOn() throws IllegalAccessException, InvocationTargetException {
        // Calls isTetheringOn on the proxy; invoke returns the boolean result boxed.
        return (Boolean) BluetoothTethering.getIsTetheringOnMethod(tethering).invoke(BluetoothTethering.getPan(tethering),new Object[0]);
    }

    @Override
    public void onServiceConnected(int profile, BluetoothProfile proxy) {
        try {
            synchronized (BluetoothTethering.getLock(tethering)) {
                Boolean isOn = isTetheringOn();
                // With no action the current state is only reported.
                if (action != null) {
                    Boolean shouldEnable = action.shouldEnable(isOn);
                    // Null means the action wants no change, so the state read above is returned.
                    if (shouldEnable == null) {
                        BluetoothTethering.getCallback(tethering).onSuccess(isOn);
                        return;
                    } else {
                        BluetoothTethering.getSetTetheringMethod(tethering).invoke(BluetoothTethering.getPan(tethering), shouldEnable);
                        // Read the state again so the reported value is the actual result of the
                        // change, not the requested one.
                        isOn = isTetheringOn();
                    }
                }
                BluetoothTethering.getCallback(tethering).onSuccess(isOn);
            }
        } catch (Exception e) {
            // Errors from reflection, including exceptions thrown by the hidden methods, end the
            // Single with an error.
            BluetoothTethering.getCallback(tethering).onError(e);
        }
    }

    @Override
    public void onServiceDisconnected(int profile) {

    }
}
