/*
 * Read-only flags and strings that describe how a plugin behaves and formats its output.
 */
package tasker.plugin;

public interface PluginSettings {
    boolean isEnabled();
    boolean isRepeat();
    boolean isCaseSensitive();
    boolean isMultiLine();
    String getSeparator();
    String getPrefix();
    boolean isVerbose();
    String getSuffix();
    boolean isOutputEnabled();
}
