/*
 * Turns a web screen's source (inline HTML, an absolute path or an http(s) address) into the HTML
 * the display shows, plus a map of JavaScript variable values for JavaScript-only updates.
 * buildHtml may first refresh the stored screen's local data. It downloads the page when it must
 * be edited here and parses it with Jsoup. It then injects the bundled script and style, the
 * user's HTML and JavaScript and the generated variables, and rewrites relative and root-relative
 * src/href values to loadable locations. Import links are inlined before the document is written
 * back to text. Results live in instance fields, so buildHtml must run before getHtml, isRemote or
 * getJavascriptVariables are read.
 */
package webscreen;

import android.graphics.Bitmap;
import android.net.Uri;

import com.fenvolia.autotools.R;
import com.fenvolia.autotools.util.AutoToolsLogger;
import com.fenvolia.autotools.webscreen.json.InputWebScreen;
import com.fenvolia.autotools.webscreen.json.InputWebScreenHTMLInject;
import com.fenvolia.autotools.webscreen.json.InputWebScreenJavascriptInject;
import com.fenvolia.autotools.webscreen.json.WebScreen;
import com.fenvolia.autotools.webscreen.json.WebScreenVariable;
import com.fenvolia.common.AppContext;
import com.fenvolia.common.FileUtil;
import com.fenvolia.common.GenericActionRequestFileAccess;
import com.fenvolia.common.IconSource;
import com.fenvolia.common.ListFilter;
import com.fenvolia.common.Util;
import com.fenvolia.common.web.ImageManager;
import com.fenvolia.common8.NotificationInfo;
import com.fenvolia.file.FileHelper;
import com.fenvolia.file.IFileWrapper;
import com.fenvolia.gcm.messaging.GCMWebScreenNewDevice;
import functions.ResourceResolver;

import java.io.File;
import java.io.IOException;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.DataNode;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Tag;
import org.jsoup.select.Elements;

public class WebScreenHtmlBuilder {

    /**
     * Group 1 is the attribute name and group 2 a root-relative value starting with '/'; e.g.
     * src="/sdcard/a.png" gives group 2 /sdcard/a.png, which the last step of buildHtml resolves
     * and swaps in.
     */
    private Pattern urlPattern = Pattern.compile("(src|href)=[\"'](/[^\"']+)");
    /**
     * True while getHtml still holds an address for the display to load itself; set false once the
     * page text has been read, after which the injection steps run on it.
     */
    private boolean remote;
    private InputWebScreen input;
    private boolean isUpdate;
    /**
     * Holds the current page: first the source as given, then the downloaded text (or an error
     * text), then the serialized document.
     */
    private String html;
    /**
     * Filled only on JavaScript-only updates, keyed by variable id; created on first use by
     * getJavascriptVariables.
     */
    private HashMap javascriptVariables;

    public WebScreenHtmlBuilder(InputWebScreen input) {
        this.input = input;
    }

    private String resolveResource(String source, boolean forScript) {
        if (source.startsWith("/")) {
            source = "file://" + source;
            IFileWrapper fileWrapper = FileHelper.pathToWrapper(AppContext.getContext(), source);
            Uri uri = fileWrapper.getUri();

            if (forScript) {
                if (uri != null) source = uri.toString();
            } else if (!GenericActionRequestFileAccess.checkPermissionNotifiyIfNot(fileWrapper, IFileWrapper.FileAccessMode.Read, IFileWrapper.FileAccessType.File) || uri == null)
                return source;
            else
                source = uri.toString();
            return source;
        } else {
            IconSource appSource = new IconSource(AppContext.getContext(), source);
            if (appSource.isAppIcon() || appSource.isAndroidResource() || appSource.isIconPack()) {
                File imageFile = FileUtil.getCacheFile("webscreen", source);
                // The bitmap's bytes are written to the cache file, so the page loads the image as
                // a plain file instead of the icon reference.
                Bitmap image = ImageManager.getImage(AppContext.getContext(), source);
                try {
                    String imagePath = imageFile.getAbsolutePath();
                    FileUtil.writeBytes(imagePath, ImageManager.getBitmapBytes(image));
                    return "file://" + imagePath;
                } catch (IOException e) {
                    e.printStackTrace();
                    // On a write failure the original source is returned, so the attribute still
                    // gets a value.
                    return source;
                }
            }
        }

        return source;
    }

    /**
     * Only file variables are changed. Each item is resolved on its own and rejoined. split()
     * takes the separator as plain text and drops trailing empty items.
     */
    private String joinFileUris(String itemSeparator, WebScreenVariable variable, String value) {
        if (variable.isAnyTypeOfFile()) {
            // With separator "," and value "/a.png,/b.png", each item goes through resolveUri and
            // the two results are joined again with ",".
            List<String> uriList = ListFilter.map(value.split(Pattern.quote(itemSeparator)), item -> resolveUri(item));
            value = Util.join(uriList, itemSeparator);
        }
        return value;
    }

    /**
     * The CSS is held in a DataNode, which Jsoup writes out raw, so characters like > in selectors
     * are not HTML-escaped.
     */
    private static Element createStyleElement(String style) {
        Attributes styleAttributes = new Attributes();
        Attribute type = new Attribute("type", "text/css");
        styleAttributes.put(type);
        Element styleElement = new Element(Tag.valueOf("style"), "", styleAttributes);
        DataNode styleTextNode = new DataNode(style);
        styleElement.appendChild(styleTextNode);
        return styleElement;
    }

    /**
     * The .css extension is added here, so callers pass the bare name; e.g. "dark" gives
     * href="dark.css".
     */
    private static Element createStylesheetLink(String file) {
        Attributes linkAttributes = new Attributes();
        Attribute rel = new Attribute("rel", "stylesheet");
        linkAttributes.put(rel);
        Attribute href = new Attribute("href", file + ".css");
        linkAttributes.put(href);
        Attribute type = new Attribute("type", "text/css");
        linkAttributes.put(type);
        return new Element(Tag.valueOf("link"), "", linkAttributes);
    }

    /**
     * rel="import" links are later fetched and inlined by buildHtml; .html is added to the name,
     * e.g. "menu" gives href="menu.html".
     */
    private static Element createHtmlImportLink(String file) {
        Attributes linkAttributes = new Attributes();
        Attribute rel = new Attribute("rel", "import");
        linkAttributes.put(rel);
        Attribute href = new Attribute("href", file + ".html");
        linkAttributes.put(href);
        return new Element(Tag.valueOf("link"), "", linkAttributes);
    }

    private Util.HttpRequest downloadPage(String url) {
        // Plain GET with a 30000 ms (30 s) timeout, used both for the page and for each import.
        return new Util.HttpRequest().setGetMethod(true).setUrl(url).setTimeout(30000);
    }

    /**
     * Makes text safe inside a JavaScript template literal within a script tag. Backslashes are
     * doubled first so the later escapes aren't doubled again. Backticks and ${ are escaped so the
     * value can't end the literal or start an interpolation, and </ becomes <\/ so the value can't
     * close the script tag. E.g. a`b becomes a\`b.
     */
    private static String escapeTemplateLiteral(String value) {
        return value.replace("\\", "\\\\")
                .replace("`", "\\`")
                .replace("${", "\\${")
                .replace("</", "<\\/");
    }

    /**
     * As with styles, the code sits in a DataNode so quotes and < are written out unescaped.
     */
    private static Element createScriptElement(String script) {
        Attributes scriptAttributes = new Attributes();
        Attribute type = new Attribute("type", "text/javascript");
        scriptAttributes.put(type);
        Element scriptElement = new Element(Tag.valueOf("script"), "", scriptAttributes);
        DataNode scriptTextNode = new DataNode(script);
        scriptElement.appendChild(scriptTextNode);
        return scriptElement;
    }

    /**
     * Each name is looked up with getElementsByTag, which searches the current element and its
     * whole subtree, and the first match becomes the next parent. When there is no match, an empty
     * element is inserted as the first child. E.g. (doc, "html", "head") returns the existing
     * head, or creates it at the top of html.
     */
    private static Element findOrCreateElement(Element parent, String... names) {
        Element currentParent = parent;
        for (String name : names) {
            Elements children = currentParent.getElementsByTag(name);
            if (children.size() > 0) {
                currentParent = children.get(0);
            } else {
                Element newChild = new Element(Tag.valueOf(name), "");
                currentParent.insertChildren(0, Arrays.asList(newChild));
                currentParent = newChild;
            }
        }
        return currentParent;
    }

    private void injectHeadStyle(String style, Document document) {
        Element head = findOrCreateElement(document, "html", "head");
        // Inserted at position 0, so each later head injection lands before the earlier ones and
        // runs first.
        head.insertChildren(0, Arrays.asList(createStyleElement(style)));
    }

    private boolean replaceElementsById(String idToReplace, String valueToReplace, Document document, boolean shouldFixJsoupHtml) {
        return replaceElements(idToReplace, valueToReplace, document, shouldFixJsoupHtml, null);
    }

    /**
     * Selects elements with this id, excluding meta tags. With no attribute, img elements get
     * their src set and other elements have their inner HTML replaced; otherwise only the named
     * attribute is set. Returns true when anything matched, else the flag passed in, so callers
     * can thread one flag through several calls.
     */
    private boolean replaceElements(String idToReplace, String valueToReplace, Document document, boolean shouldFixJsoupHtml, String attribute) {
        Elements elements = document.select("#" + idToReplace + ":not(meta)");
        for (Element element : elements) {
            String tagName = element.tagName();
            if (Util.isEmpty(attribute)) {
                if (tagName.equals("img"))
                    element.attr("src", valueToReplace);
                else
                    element.html(valueToReplace);
            } else {
                element.attr(attribute, valueToReplace);
            }

            shouldFixJsoupHtml = true;
        }
        return shouldFixJsoupHtml;
    }

    private void injectHeadScript(String script, Document document) {
        Element head = findOrCreateElement(document, "html", "head");
        head.insertChildren(0, Arrays.asList(createScriptElement(script)));
    }

    private String resolveUri(String source) {
        return resolveResource(source, false);
    }

    /**
     * Each call is written before the || so it always runs, even after an earlier call already
     * reported a change.
     */
    private boolean resolveAllSources(ResourceResolver resourceResolver, Document document) {
        Elements elements = document.select("[src]");
        boolean shouldUpdate = resolveAttributes(resourceResolver, elements, "src");

        elements = document.select("link[rel=stylesheet]");
        shouldUpdate = resolveAttributes(resourceResolver, elements, "href") || shouldUpdate;

        elements = document.select("link[rel=import]");
        shouldUpdate = resolveAttributes(resourceResolver, elements, "href") || shouldUpdate;
        return shouldUpdate;
    }

    private boolean resolveAttributes(ResourceResolver resourceResolver, Elements elements, String attribute) {
        boolean shouldUpdate = false;
        for (Element element : elements) {
            String source = element.attr(attribute);
            // Only relative values are changed. Empty values, anything with "://", root-relative
            // paths (handled later through urlPattern) and the bundled autotools.js and
            // autotoolsstyle.css are left as they are.
            if (Util.isNotEmpty(source) && !source.contains("://") && !source.startsWith("/") && !source.endsWith("autotools.js") && !source.endsWith("autotoolsstyle.css")) {
                source = (String) resourceResolver.call(source);
                // The resolver gives a path or URL, and resolveResource then makes it loadable. An
                // absolute path becomes a file URI, and an http URL falls through unchanged.
                source = resolveResource(source, true);
                element.attr(attribute, source);
                shouldUpdate = true;
            }
        }
        return shouldUpdate;
    }

    /**
     * Relative sources are looked up among the stored web screen's local files through
     * getLocalSourceFile.
     */
    private boolean resolveLocalSources(WebScreen screen, Document document) {
        return resolveSources(new ResourceResolver<String, File>() {
            public File getLocalFile(String src) {
                return screen.getLocalSourceFile(null, src);
            }

            @Override
            public File call(String src) {
                return getLocalFile(src);
            }
        }, document);
    }

    private boolean resolveSources(ResourceResolver<String, File> resourceResolver, Document document) {
        Elements elements = document.select("[src]");
        boolean shouldUpdate = resolveFileAttributes(resourceResolver, elements, "src");

        elements = document.select("link[rel=stylesheet]");
        shouldUpdate = resolveFileAttributes(resourceResolver, elements, "href") || shouldUpdate;

        elements = document.select("link[rel=import]");
        shouldUpdate = resolveFileAttributes(resourceResolver, elements, "href") || shouldUpdate;
        return shouldUpdate;
    }

    /**
     * Wraps a File resolver as a String resolver by taking the file's absolute path, so both kinds
     * share resolveAttributes.
     */
    private boolean resolveFileAttributes(ResourceResolver<String, File> resourceResolver, Elements elements, String attribute) {
        return resolveAttributes(new ResourceResolver<String, String>() {
            public String resolvePath(String src) {
                return resourceResolver.call(src).getAbsolutePath();
            }

            @Override
            public String call(String src) {
                return resolvePath(src);
            }
        }, elements, attribute);
    }

    /**
     * Synchronized so that concurrent first calls create only one map.
     */
    public synchronized HashMap getJavascriptVariables() {
        if (javascriptVariables == null)
            javascriptVariables = new HashMap();
        return javascriptVariables;
    }

    public String getHtml() {
        return html;
    }

    public WebScreenHtmlBuilder buildHtml(WebScreen webScreen, boolean isUpdate) {
        // Stored on the object; the JavaScript-only check below reads the parameter.
        this.isUpdate = isUpdate;
        String html = input.getWebscreenSource();
        this.html = html;
        final boolean hasWebScreen = webScreen != null;
        try {
            if (hasWebScreen) {
                // The data update blocks this thread until it finishes; meanwhile a message
                // carrying the overlay id is posted on the event bus so the overlay can show a
                // wait notice.
                if (webScreen.hasToUpdateLocalData()) {
                    EventBus.getDefault().post(new WebScreenMessage("The \"" + webScreen.getName() + "\" screen is updating. Please wait...", input.getWebScreenOverlaySettings().getOverlayId()));
                    // Only when data actually changed is this screen's new-device notification
                    // cancelled and an update notification shown.
                    if (webScreen.updateLocalDataIfNeeded(true).blockingGet()) {
                        NotificationInfo.cancelNotification(AppContext.getContext(), GCMWebScreenNewDevice.getNotificationId(webScreen.getId()));
                        String updateTitle = webScreen.getUpdateTitle();
                        new NotificationInfo(AppContext.getContext())
                                .setId(updateTitle)
                                .setTitle(updateTitle)
                                .setText(webScreen.getUpdateText())
                                .setStatusBarIcon(R.drawable.autotools)
                                .notifyAutomaticType();
                    }
                }
            }
        } catch (Exception e) {
            // A failed update is logged and building goes on with the data already present.
            AutoToolsLogger.logWebScreenDebug("Couldn't update local web screen data: " + e.toString());
            Util.logException(e);
        }

        if (html != null) {
            if (this.html.startsWith("/")) this.html = "file://" + this.html;
            boolean isFile = this.html.startsWith("file");
            // File and http(s) sources count as remote; any other text is taken as inline HTML.
            remote = this.html.startsWith("http") || isFile;

            InputWebScreenHTMLInject inputHtmlInjectSettings = input.getWebscreenHtmlInjectSettings();
            String outerHtmlId = inputHtmlInjectSettings.getWebscreenInsertId();
            String htmlToInject = inputHtmlInjectSettings.getWebscreenHtmlToInject();
            boolean hasOuterHtml = Util.isNotEmpty(outerHtmlId) && Util.isNotEmpty(htmlToInject);

            InputWebScreenJavascriptInject inputJavascriptInjectSettings = input.getInputJavascriptInjectSettings();
            String javascriptHead = inputJavascriptInjectSettings.getJavascriptInjectHead();
            String javascriptBottom = inputJavascriptInjectSettings.getJavascriptInjectBottom();
            boolean hasJavascriptHead = Util.isNotEmpty(javascriptHead);
            boolean hasJavascriptBottom = Util.isNotEmpty(javascriptBottom);
            boolean hasJavascript = hasJavascriptHead || hasJavascriptBottom;

            boolean hasGeneratedInput = input.getGeneratedValues().size() > 0;
            boolean isDropboxFile = this.html.startsWith("https://www.dropbox.com/") && this.html.endsWith("dl=1");
            boolean isOwnSite = this.html.startsWith("https://apps.example/");
            boolean isGithubRaw = this.html.startsWith("https://raw.githubusercontent.com");
            html.contains("AutoTools.");
            // The page must be fetched when it will be edited here (injected HTML or JavaScript,
            // generated values, a stored screen) or comes from one of the listed hosts. Otherwise
            // an http address is handed to the display as is.
            boolean shouldDownloadHTML = hasOuterHtml || hasJavascript || hasGeneratedInput || isDropboxFile || hasWebScreen || isOwnSite || isGithubRaw;

            // File sources are always read here, and http pages only when shouldDownloadHTML is
            // set. A failed read turns the page into an error text, and remote is cleared in every
            // case, so the later steps treat this.html as content.
            if (remote && (shouldDownloadHTML || isFile)) {
                try {
                    this.html = Util.downloadString(downloadPage(this.html));
                } catch (IOException e) {
                    e.printStackTrace();
                    this.html = "Error getting web page: " + e.toString();
                } finally {
                    remote = false;
                }
            }

            if (!Util.isEmpty(this.html)) {
                // Parsing also happens for unedited pages that call AutoTools., so that they get
                // the bundled script and style.
                boolean shouldParseHtml = shouldDownloadHTML || this.html.contains("AutoTools.");
                Document doc = null;
                boolean shouldFixJsoupHtml = false;
                if (shouldParseHtml) {
                    doc = Jsoup.parse(this.html);
                    // The style is inserted at position 0 after the script, so the head begins
                    // with the style and then the bundled script.
                    injectHeadScript(FileUtil.getString(AppContext.getContext(), R.raw.autotools, true), doc);
                    injectHeadStyle(FileUtil.getString(AppContext.getContext(), R.raw.autotoolsstyle, true), doc);
                    shouldFixJsoupHtml = true;
                }

                // Injection applies only to content held here; a page still marked remote is left
                // for the display to load.
                if (!remote) {
                    if (hasOuterHtml) {
                        shouldFixJsoupHtml = replaceElementsById(outerHtmlId, htmlToInject, doc, shouldFixJsoupHtml);
                    }
                    if (hasJavascript) {
                        if (hasJavascriptHead) {
                            injectHeadScript(javascriptHead, doc);
                            shouldFixJsoupHtml = true;
                        }
                        if (hasJavascriptBottom) {
                            Element body = findOrCreateElement(doc, "html", "body");
                            Element scriptElement = createScriptElement(javascriptBottom);
                            // Inserted after the last child of body, so this script runs after the
                            // page content has been parsed.
                            body.insertChildren(body.childNodeSize(), Arrays.asList(scriptElement));
                            shouldFixJsoupHtml = true;
                        }
                    }
                    if (hasGeneratedInput) {
                        // The variables are read from the page text itself, and each takes its
                        // value from the input's generated values by id.
                        final AbstractCollection<WebScreenVariable> variables = InputWebScreen.getVariables(this.html);
                        // On a JavaScript-only update, values are collected into the variables map
                        // and the method returns before the document is changed, leaving html as
                        // the fetched page.
                        final boolean shouldOnlyUpdateJs = isUpdate && input.isUpdate();
                        StringBuilder scriptBuilder = new StringBuilder();
                        final String itemSeparator = this.input.getItemSeparator();
                        for (WebScreenVariable variable : variables) {
                            String variableId = variable.getId();
                            Object value = this.input.getGeneratedInputValue(variableId);
                            // Empty values are skipped entirely, so no var line is written and no
                            // element is changed.
                            if (Util.isEmptyValue(value)) continue;
                            if (variable.isJavaScript()) {
                                if (shouldOnlyUpdateJs) {
                                    if (value instanceof String) {
                                        value = joinFileUris(itemSeparator, variable, value.toString());
                                    }
                                    getJavascriptVariables().put(variableId, value);
                                } else {
                                    // Produces e.g. var title = `Hello`; for strings and var shown
                                    // = true; for booleans.
                                    scriptBuilder.append("var ");
                                    scriptBuilder.append(variableId);
                                    scriptBuilder.append(" = ");
                                    if (value instanceof String) {
                                        scriptBuilder.append("`");
                                        final String stringValue = joinFileUris(itemSeparator, variable, value.toString());

                                        scriptBuilder.append(escapeTemplateLiteral(stringValue));
                                        scriptBuilder.append("`");

                                        boolean isHtmlImport = variable.getIsHtmlLink();
                                        boolean isCssImport = variable.getIsCssLink();
                                        if (isHtmlImport || isCssImport) {
                                            // Link names are the value lower-cased with spaces
                                            // removed; e.g. "My Theme" gives href="mytheme.css" or
                                            // "mytheme.html".
                                            String cleanFile = stringValue.toLowerCase().replace(" ", "");
                                            Element head = findOrCreateElement(doc, "head");
                                            if (isHtmlImport)
                                                head.appendChild(createHtmlImportLink(cleanFile));
                                            if (isCssImport)
                                                head.appendChild(createStylesheetLink(cleanFile));
                                        }
                                    } else if (value instanceof Boolean) {
                                        Boolean valueBoolean = (Boolean) value;
                                        scriptBuilder.append(valueBoolean != null && valueBoolean ? "true" : "false");
                                    }
                                }
                                scriptBuilder.append(";\n");
                            } else if (variable.isHtml()) {
                                // HTML variables target elements whose id is getIdNoAttribute();
                                // when getAttribute() is non-empty, only that attribute is set.
                                shouldFixJsoupHtml = replaceElements(variable.getIdNoAttribute(), value.toString(), doc, shouldFixJsoupHtml, variable.getAttribute());
                            }
                        }
                        if (shouldOnlyUpdateJs)
                            return this;
                        if (scriptBuilder.length() > 0) {
                            // Going in at the head's start, the declarations come before the
                            // user's head script and the bundled script, so those can read them.
                            injectHeadScript(scriptBuilder.toString(), doc);
                            shouldFixJsoupHtml = true;
                        }
                    }

                }

                if (shouldParseHtml) {
                    try {
                        // Relative sources are resolved from the first case that applies: the
                        // stored screen's files, then the folder of a local page, then the page
                        // URL's directory.
                        if (hasWebScreen)
                            shouldFixJsoupHtml = resolveLocalSources(webScreen, doc) || shouldFixJsoupHtml;
                        else if (FileUtil.isLocalPath(html)) {
                            // Uses the source as given, not the downloaded text; e.g. for
                            // /sdcard/w/page.html, img.png resolves to /sdcard/w/img.png.
                            final File containingFolder = new File(html).getParentFile();
                            shouldFixJsoupHtml = resolveSources(new ResourceResolver<String, File>() {
                                public File getLocalFile(String src) {
                                    return new File(containingFolder.getAbsolutePath() + "/" + src);
                                }

                                @Override
                                public File call(String src) {
                                    return getLocalFile(src);
                                }
                            }, doc) || shouldFixJsoupHtml;
                        } else if (FileUtil.isHttpUrl(html)) {
                            final String containingFolder = html.substring(0, html.lastIndexOf("/") + 1);
                            shouldFixJsoupHtml = resolveAllSources(new ResourceResolver<String, String>() {
                                public String resolvePath(String src) {
                                    return containingFolder + src;
                                }

                                @Override
                                public String call(String src) {
                                    return resolvePath(src);
                                }
                            }, doc) || shouldFixJsoupHtml;
                        }
                    } catch (Exception e) {
                        // A resolving failure is logged, and the document is still used with
                        // whatever sources were already changed.
                        Util.logException(e);
                    }

                    // Each import is fetched, parsed and appended to the first div under body
                    // (created if missing), which gets the class "hidden". The link is removed
                    // even if its download failed.
                    Elements importElements = doc.select("link[rel=import]");
                    if (importElements.size() > 0) {
                        Element bodyChildren = findOrCreateElement(doc, "body", "div");
                        bodyChildren.addClass("hidden");
                        for (Element element : importElements) {
                            String source = element.attr("href");
                            String importPage;
                            try {
                                importPage = Util.downloadString(downloadPage(source));
                                Document importDoc = Jsoup.parse(importPage);
                                bodyChildren.appendChild(importDoc);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            element.remove();
                        }
                    }
                }

                if (shouldFixJsoupHtml) {
                    // Pretty printing is off, so the whitespace in the page and in the injected
                    // code is written back as it came.
                    doc.outputSettings(new Document.OutputSettings().prettyPrint(false));
                    this.html = doc.outerHtml();
                }

                // Runs on the text after serialization. Each match's path is resolved without the
                // permission check, and every occurrence of the matched text is replaced; e.g.
                // src="/sdcard/a.png becomes src=" followed by the resolved URI.
                if (!remote) {
                    // Replace root-relative src/href values with resolved URIs
                    Matcher matcher = urlPattern.matcher(this.html);
                    while (matcher.find()) {
                        String uri = resolveResource(matcher.group(2), true);
                        this.html = this.html.replace(matcher.group(), matcher.group().replace(matcher.group(2), uri));
                    }
                }
            }
        }
        return this;
    }

    /**
     * True when getHtml returns an address to load rather than page content.
     */
    public boolean isRemote() {
        return remote;
    }
}
