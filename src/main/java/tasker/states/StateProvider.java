/*
 * Base for groups of Tasker state variables. Each subclass keeps the shared IntentSystemStates
 * passed at construction and decides through isSupported whether it takes part. It may also
 * override the two empty hooks to add extra declarations or values on top of those derived from
 * its class.
 */
package tasker.states;

import com.fenvolia.autotools.activity.ActivityConfigSystemStates;
import com.fenvolia.autotools.intent.IntentSystemStates;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class StateProvider {
    public abstract boolean isSupported();

    private IntentSystemStates systemStates;

    public StateProvider(IntentSystemStates systemStates) {
        this.systemStates = systemStates;
    }

    public void addLocalVars(IntentSystemStates systemStates, HashMap localVarAndVauesList) {

    }

    public void addTaskerVars(ActivityConfigSystemStates activityConfigSystemStates, ArrayList taskerVars) {

    }

    public IntentSystemStates getSystemStates() {
        return systemStates;
    }
}
