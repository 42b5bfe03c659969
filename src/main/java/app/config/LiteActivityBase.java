/*
 * Adds nothing to BaseAutoToolsActivity; subclasses inherit all of its billing and help settings.
 */
package app.config;

public abstract class LiteActivityBase extends BaseAutoToolsActivity {

}
