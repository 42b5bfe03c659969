/*
 * Builds the fixed set of state providers and feeds the enabled ones into either variable
 * declarations or variable values. Both collectors get a fresh set from createProviders and skip
 * any provider whose isSupported is false. For each remaining provider they first add what is
 * derived from its class, then call its hook for extras.
 */
package tasker.states;

import com.fenvolia.autotools.activity.ActivityConfigSystemStates;
import com.fenvolia.autotools.intent.IntentSystemStates;

import java.util.ArrayList;
import java.util.HashMap;

public class StateProviders extends ArrayList<StateProvider> {

    public static void collectLocalVars(IntentSystemStates intentSystemStates, HashMap localVarAndValues) {
        for (StateProvider stateProvider : createProviders(intentSystemStates)) {
            if (stateProvider.isSupported()) {
                intentSystemStates.addLocalVarAndValues(stateProvider, localVarAndValues);
                // Extras go in after the class-derived values, so a hook that puts an existing key
                // replaces that value.
                stateProvider.addLocalVars(intentSystemStates, localVarAndValues);
            }
        }
    }

    public static void collectVars(ActivityConfigSystemStates activity, IntentSystemStates systemStates, ArrayList taskerVariables) {
        for (StateProvider stateProvider : createProviders(systemStates)) {
            if (stateProvider.isSupported()) {
                activity.addVars(stateProvider.getClass(), taskerVariables);
                stateProvider.addTaskerVars(activity, taskerVariables);
            }
        }
    }

    public static StateProviders createProviders(IntentSystemStates systemStates) {
        // New instances are built on every call, in the order Audio, Device, Traffic, Screen,
        // which is the order both collectors visit them.
        StateProviders statusProviders = new StateProviders();
        statusProviders.add(new AudioStates(systemStates));
        statusProviders.add(new DeviceStates(systemStates));
        statusProviders.add(new TrafficStates(systemStates));
        statusProviders.add(new ScreenStates(systemStates));
        return statusProviders;
    }
}
