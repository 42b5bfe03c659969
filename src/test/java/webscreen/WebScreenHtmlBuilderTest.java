/*
 * Checks the HTML that WebScreenHtmlBuilder produces from a source given as inline markup, a local
 * file path or an HTTP URL. Each case goes through build(), which packs string settings into a
 * plugin Bundle, wraps it in IntentWebScreen and InputWebScreen, and returns the builder's HTML.
 * Inline markup gets its variables, injected HTML and scripts merged in. A file or URL source with
 * nothing to inject comes back almost as is: the file's content with absolute paths made file
 * URIs, or just the URL. Once something is injected, the content is read or fetched and relative
 * paths are resolved against its folder.
 */
package webscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.fenvolia.autotools.intent.IntentWebScreen;
import com.fenvolia.autotools.webscreen.json.InputWebScreen;
import com.fenvolia.common.tasker.IntentTaskerPlugin;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WebScreenHtmlBuilderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void mountExternalStorage() {
        // As on a device; the file access checks look at it.
        ShadowEnvironment.addExternalDir("primary");
    }

    /** Builds the page as HTML-only mode does, from settings that name the source and what to inject. */
    private static String build(String source, String... keysAndValues) {
        Bundle settings = new Bundle();
        settings.putString("webscreenSource", source);
        // Keys and values alternate, so an odd-length array makes the last key read past the end
        // and throw.
        for (int i = 0; i < keysAndValues.length; i += 2) settings.putString(keysAndValues[i], keysAndValues[i + 1]);
        InputWebScreen input = new InputWebScreen(new IntentWebScreen(RuntimeEnvironment.getApplication(),
                new Intent().putExtra(IntentTaskerPlugin.EXTRA_BUNDLE, settings)));
        return new WebScreenHtmlBuilder(input).buildHtml(input.getWebscreen(), false).getHtml();
    }

    @Test
    public void inlineHtmlGetsTheInjectedHtmlScriptsAndVariables() {
        String html = build("<html><head>"
                        + "<meta name=\"autotoolsvariable\" id=\"title\">"
                        + "<meta name=\"autotoolsvariable\" id=\"greeting\" type=\"html\">"
                        + "<meta name=\"autotoolsvariable\" id=\"pic:src\" type=\"html\">"
                        + "</head><body><div id=\"greeting\">old</div><img id=\"pic\"><div id=\"slot\">x</div></body></html>",
                "webscreenInsertId", "slot", "webscreenHtmlToInject", "<b>in</b>",
                "javascriptInjectHead", "var head = 1;", "javascriptInjectBottom", "var bottom = 2;",
                "variable_title", "a`b", "variable_greeting", "Hello", "variable_pic:src", "pic.png");

        // The injected HTML replaces the content of the element named by webscreenInsertId.
        assertTrue(html, html.contains("<div id=\"slot\"><b>in</b></div>"));
        // A variable of type html replaces the inner HTML of the element with its id.
        assertTrue(html, html.contains("<div id=\"greeting\">Hello</div>"));
        assertTrue(html, html.contains("<meta name=\"autotoolsvariable\" id=\"greeting\" type=\"html\">"));
        // An id written as element:attribute, here pic:src, sets that attribute on the element
        // instead of its content.
        assertTrue(html, html.contains("<img id=\"pic\" src=\"pic.png\">"));
        assertTrue(html, html.contains(".hidden {"));
        // The bottom script is placed as the last thing before the closing body tag.
        assertTrue(html, html.endsWith("<script type=\"text/javascript\">var bottom = 2;</script></body></html>"));
        // Declarations first, then the head script, then the app's script.
        int variables = html.indexOf("var title = `a\\`b`;");
        int head = html.indexOf("var head = 1;");
        int appScript = html.indexOf("function autoToolsUpdateValues");
        assertTrue(html, variables >= 0 && variables < head && head < appScript);
    }

    @Test
    public void aLocalFileIsReadAndItsPathsMadeFileUris() throws Exception {
        File picture = folder.newFile("pic.png");
        File page = folder.newFile("page.html");
        Files.write(page.toPath(), ("<html><body><img src=\"pic.png\"><img src=\"" + picture.getAbsolutePath() + "\"></body></html>")
                .getBytes(StandardCharsets.UTF_8));

        // With nothing to inject, the file's text is returned with absolute paths turned into file
        // URIs, while the relative pic.png stays as it is.
        assertEquals(new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8).replace(picture.getAbsolutePath(), "file://" + picture.getAbsolutePath()),
                build(page.getAbsolutePath()));
        String html = build(page.getAbsolutePath(), "javascriptInjectHead", "var head = 1;");
        // With a script to inject, the relative pic.png is also resolved, against the folder of
        // page.html, which is the same file as the absolute path.
        assertTrue(html, html.contains("<img src=\"file://" + picture.getAbsolutePath() + "\"><img src=\"file://" + picture.getAbsolutePath() + "\">"));
        assertTrue(html, html.contains("var head = 1;"));
        // A file variable's items are resolved one by one, at a separator taken as plain text.
        html = build("<meta name=\"autotoolsvariable\" id=\"pics\" type=\"file\">", "itemSeparator", "|",
                "variable_pics", picture.getAbsolutePath() + "|" + page.getAbsolutePath());
        // Each item gets its own file URI, and the separator between them is kept.
        assertTrue(html, html.contains("var pics = `file://" + picture.getAbsolutePath() + "|file://" + page.getAbsolutePath() + "`;"));
    }

    @Test
    public void anHttpPageIsFetchedWhenItIsChangedAndAFailedFetchBecomesThePage() throws Exception {
        // Port 0 lets the system pick a free port on the loopback address.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/dir/page.html", exchange -> {
            byte[] body = "<html><body><img src=\"pic.png\"><p>served</p></body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String folderUrl = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/dir/";
        try {
            // With nothing to inject, the URL itself is returned and no fetch is needed.
            assertEquals(folderUrl + "page.html", build(folderUrl + "page.html"));
            String html = build(folderUrl + "page.html", "javascriptInjectBottom", "var bottom = 2;");
            // The relative image path is resolved against the folder of the page's URL.
            assertTrue(html, html.contains("<img src=\"" + folderUrl + "pic.png\"><p>served</p>"));
            assertTrue(html, html.contains("var bottom = 2;"));
        } finally {
            server.stop(0);
        }
        // The server is stopped by now, so the fetch fails and the error text becomes the page
        // instead of an exception reaching the test.
        String html = build(folderUrl + "page.html", "javascriptInjectBottom", "var bottom = 2;");
        assertTrue(html, html.contains("Error getting web page: java.net.ConnectException"));
        assertFalse(html, html.contains("served"));
    }
}
