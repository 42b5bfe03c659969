/*
 * Writes the action's Tasker outputs. athtml is filled with freshly built HTML when the input only
 * returns HTML, and atcommand with the received command when commands were awaited.
 */
package webscreen;

import com.fenvolia.autotools.util.AutoToolsCommand;
import com.fenvolia.autotools.webscreen.json.InputWebScreen;
import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.dynamic.ITaskerDynamicOutput;

import java.util.HashMap;

public class WebScreenTaskerOutput implements ITaskerDynamicOutput<InputWebScreen> {

    private AutoToolsCommand command;

    public WebScreenTaskerOutput(AutoToolsCommand command) {
        this.command = command;
    }

    public void fillOutputMap(InputWebScreen input, HashMap<String, Object> res) {
        if (input.getWebscreenHtmlInjectSettings().shouldOnlyReturnHtml()) {
            try {
                // A build error is handed to Util.handleException and leaves athtml unset.
                String html = new WebScreenHtmlBuilder(input).buildHtml(input.getWebscreen(), false).getHtml();
                res.put("athtml", html);
            } catch (Exception e) {
                Util.handleException(e);
            }
        }
        boolean shouldWaitForCommand = input.getWebscreenCommandsSettings().getWaitForCommand();
        // A null command, as after a timeout, sets nothing.
        if (shouldWaitForCommand && this.command != null) {
            res.put("atcommand", this.command.getCommand());
        }
    }

    @Override
    public void fillLocalVarsAndValues(InputWebScreen input, HashMap<String, Object> res) {
        fillOutputMap(input, res);
    }
}
