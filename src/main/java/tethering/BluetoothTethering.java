/*
 * Wraps a reflectively built BluetoothPan proxy in an RxJava Single that reports whether Bluetooth
 * tethering is on, after changing it if needed. createSingle defers the work until subscription.
 * applySetting then stores the emitter, looks up the two hidden methods and constructs the proxy
 * with a TetheringServiceListener. That listener later reads these fields through the static
 * accessors and completes the Single. Failures while building the proxy end the Single with an
 * error.
 */
package tethering;

import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.fenvolia.common.AppContext;
import com.fenvolia.common.tasker.IntentTaskerActionPlugin;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class BluetoothTethering {
    /**
     * Emitter of the latest subscription; each applySetting call replaces it, so the listener
     * always completes the most recent one.
     */
    private SingleEmitter callback;
    private final Object lock = new Object();
    private Object pan = null;
    private Method setTetheringMethod = null;
    private Method isTetheringOnMethod = null;

    /**
     * Package-level accessors let TetheringServiceListener read this object's private state.
     */
    static SingleEmitter getCallback(BluetoothTethering tethering) {
        return tethering.callback;
    }

    static Object getPan(BluetoothTethering tethering) {
        return tethering.pan;
    }

    static Method getIsTetheringOnMethod(BluetoothTethering tethering) {
        return tethering.isTetheringOnMethod;
    }

    static Object getLock(BluetoothTethering tethering) {
        return tethering.lock;
    }

    static Method getSetTetheringMethod(BluetoothTethering tethering) {
        return tethering.setTetheringMethod;
    }

    private void applySetting(IntentTaskerActionPlugin.SettingAction action, SingleEmitter emitter) {
        // Set before the proxy is built because the listener completes the Single only through
        // this field.
        callback = emitter;
        try {
            // BluetoothPan is a hidden API, so it is reached through reflection
            Class BluetoothPanClass = Class.forName("android.bluetooth.BluetoothPan");
            Constructor BluetoothPanConstructor = BluetoothPanClass.getDeclaredConstructor(Context.class, BluetoothProfile.ServiceListener.class);
            BluetoothPanConstructor.setAccessible(true);
            // Parameter list of setBluetoothTethering(boolean); Boolean.TYPE is the primitive
            // boolean class.
            final Class[] types = new Class[]{Boolean.TYPE};
            // onServiceConnected takes the same lock, so it waits until both methods and the proxy
            // are assigned.
            synchronized(lock) {
                setTetheringMethod = BluetoothPanClass.getDeclaredMethod("setBluetoothTethering", types);
                isTetheringOnMethod = BluetoothPanClass.getDeclaredMethod("isTetheringOn");
                pan = BluetoothPanConstructor.newInstance(AppContext.getContext(), new TetheringServiceListener(this, action));
            }
            return;
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    public Single createSingle(IntentTaskerActionPlugin.SettingAction action) {
        // Nothing runs until subscription, and each subscription builds a fresh proxy.
        return Single.create(emitter -> applySetting(action, emitter));
    }
}
