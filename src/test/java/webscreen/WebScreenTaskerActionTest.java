/*
 * Robolectric tests that send the Web Screen action through TaskerHost and check the result code
 * and the variables it hands back. Each test calls fire, which builds the settings bundle, asserts
 * the expected code and returns the variables bundle that the test then reads.
 */
package webscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.fenvolia.common.tasker.ServiceLongRunningTaskerAction;

import example.TaskerHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebScreenTaskerActionTest {
    /** Fires the Web Screen action through the receiver as the host does; gives the host's variables. */
    static Bundle fire(int expectedResultCode, String... keysAndValues) throws InterruptedException {
        Bundle settings = new Bundle();
        settings.putString("pluginType", "IntentWebScreen");
        // Extra settings are given as key, value pairs, so an odd count fails on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) settings.putString(keysAndValues[i], keysAndValues[i + 1]);
        Intent result = TaskerHost.fire(RuntimeEnvironment.getApplication(), settings);
        // A reply with no result code reads as 0 here.
        assertEquals(expectedResultCode, result.getIntExtra(ServiceLongRunningTaskerAction.EXTRA_RESULT_CODE, 0));
        return result.getBundleExtra(ServiceLongRunningTaskerAction.EXTRA_VARIABLES);
    }

    @Test
    public void htmlOnlyModeReturnsTheBuiltPageToTheHost() throws Exception {
        String html = fire(ServiceLongRunningTaskerAction.RESULT_CODE_OK, "onlyReturnHtml", "true",
                "webscreenSource", "<meta name=\"autotoolsvariable\" id=\"title\"><p>page</p>", "variable_title", "Hello")
                .getString("%athtml");
        assertTrue(html, html.contains("function autoToolsUpdateValues"));
        // The meta tag's id "title" and the variable_title setting come back as a JavaScript
        // variable holding "Hello".
        assertTrue(html, html.contains("var title = `Hello`;"));
        assertTrue(html, html.contains("<p>page</p>"));
    }

    @Test
    public void aFailingActionReturnsItsErrorToTheHost() throws Exception {
        String error = fire(ServiceLongRunningTaskerAction.RESULT_CODE_FAILED,
                "webscreenSource", "<p>page</p>", "webscreenDialogMode", "Sideways").getString("%errmsg");
        // The error message must quote the rejected dialog mode value.
        assertTrue(error, error.contains("Sideways"));
    }
}
