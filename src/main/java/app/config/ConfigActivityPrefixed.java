/*
 * Adds nothing to BaseDynamicConfigActivity; subclasses inherit its prefix and help settings.
 */
package app.config;

public abstract class ConfigActivityPrefixed extends BaseDynamicConfigActivity {

}
