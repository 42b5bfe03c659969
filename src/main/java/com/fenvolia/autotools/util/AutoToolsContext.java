package com.fenvolia.autotools.util;

import com.fenvolia.common.AppContext;

/**
 * The app's context under the name the app's own code uses.
 */
public class AutoToolsContext {
    public static AppContext getContext() {
        return AppContext.getContext();
    }
}
