/*
 * Extends ActivityConfigDynamic directly, bypassing the overrides in BaseDynamicConfigActivity.
 */
package app.config;

import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;

public abstract class ConfigActivityStub extends ActivityConfigDynamic {

}
