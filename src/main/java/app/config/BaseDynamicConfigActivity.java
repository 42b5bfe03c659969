/*
 * Gives dynamic config screens the same "at" variable prefix and first-run help as the
 * preference-based base, with no billing or lite handling.
 */
package app.config;

import android.os.Bundle;

import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;

public abstract class BaseDynamicConfigActivity extends ActivityConfigDynamic {
    @Override
    protected String getVarNamePrefix() {
        return "at";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean showHelpScreenOnTheFirstTime() {
        return true;
    }
}
