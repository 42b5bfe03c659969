package com.fenvolia.common.tasker.dynamic;

import java.util.HashMap;

/**
 * An action's output: puts the host's variables, named without "%", in res.
 */
public interface ITaskerDynamicOutput<I> {
    void fillLocalVarsAndValues(I input, HashMap<String, Object> res);
}
