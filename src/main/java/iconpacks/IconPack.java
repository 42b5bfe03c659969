/*
 * Reads an installed icon pack's appfilter.xml (from res/xml, else from its assets) into a
 * component-to-drawable map, plus background bitmaps, a mask, an overlay and a scale factor. It
 * also turns drawable names into mutable bitmap copies taken from the pack's Resources. Those
 * Resources are fetched once through the manager's Context and reused by both parsing and
 * getBitmap. getIconsObservable defers loadIconsFromXml, and calls without refresh reuse the map
 * once a load has finished. The inner IconPackItem pairs one component with one drawable and
 * derives the icon's URI, bitmap and cached PNG path.
 */
package iconpacks;

import uri.IconUriBuilder;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.fenvolia.common.Util;
import com.fenvolia.common.web.ImageManager;
import com.fenvolia.reactive.rx.util.RxUtil;

import d4.l_2;
import io.reactivex.rxjava3.core.Single;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class IconPack {
    public String label;
    public String packageName;
    /**
     * Stays null until getResources first succeeds, then caches the pack's Resources for every
     * later lookup.
     */
    Resources resources = null;
    private boolean loaded = false;
    /**
     * Maps component name to drawable name; an item tag without a component attribute is stored
     * under the null key, which HashMap allows once.
     */
    private HashMap items = new HashMap();
    private List backgrounds = new ArrayList();
    private Bitmap maskBitmap = null;
    private Bitmap overlayBitmap = null;
    private float scale = 1.0F;
    /**
     * Counts distinct components added across all loads and is never reset on refresh.
     */
    private int itemCount;
    private IconPackManager manager;

    public IconPack(IconPackManager manager) {
        this.manager = manager;
    }

    /**
     * A missing package throws NameNotFoundException and caches nothing, so the next call asks the
     * package manager again.
     */
    private Resources getResources() throws PackageManager.NameNotFoundException {
        if (this.resources == null) {
            this.resources = this.manager.getContext().getPackageManager().getResourcesForApplication(this.packageName);
        }

        return this.resources;
    }

    private l_2 toIconItems() {
        return l_2.u(this.items.entrySet()).y(entry -> this.makeItem((Map.Entry) entry));
    }

    private IconPackItem makeItem(Map.Entry entry) {
        return new IconPackItem(this, (String) entry.getKey(), (String) entry.getValue());
    }

    /**
     * The second argument is ignored. With refresh, the file is parsed again into the same map, so
     * entries from an earlier load remain.
     */
    private l_2 loadIconsFromXml(boolean refresh, Object dummy) {
        if (!refresh && loaded) {
            return toIconItems();
        } else {
            PackageManager pm = this.manager.getContext().getPackageManager();

            try {
                resources = getResources();
                XmlPullParser parser = null;
                // appfilter.xml is looked up in res/xml first, then in the assets
                int appfilterid = resources.getIdentifier("appfilter", "xml", packageName);
                // getIdentifier returns 0 when the pack has no res/xml/appfilter.
                if (appfilterid > 0) {
                    parser = resources.getXml(appfilterid);
                } else {
                    try {
                        // A missing asset throws IOException, leaving parser null; the pack then
                        // loads with no entries but is still marked loaded.
                        InputStream appfilterstream = resources.getAssets().open("appfilter.xml");
                        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                        factory.setNamespaceAware(true);
                        parser = factory.newPullParser();
                        parser.setInput(appfilterstream, "utf-8");
                    } catch (IOException ignored) {
                    }
                }

                if (parser != null) {

                    // Walks every parser event up to END_DOCUMENT and acts only on start tags.
                    for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                        if (eventType == XmlPullParser.START_TAG) {
                            String componentName;
                            int i;
                            if (parser.getName().equals("iconback")) {
                                for (i = 0; i < parser.getAttributeCount(); ++i) {
                                    // Any attribute whose name starts with img (img1, img2, ...)
                                    // adds one background; names that resolve to no bitmap are
                                    // skipped.
                                    if (parser.getAttributeName(i).startsWith("img")) {
                                        String drawableName = parser.getAttributeValue(i);
                                        Bitmap iconback = getBitmap(drawableName);
                                        if (iconback != null) {
                                            backgrounds.add(iconback);
                                        }
                                    }
                                }
                            } else if (parser.getName().equals("iconmask")) {
                                // Only a first attribute named img1 is read, and a later iconmask
                                // tag replaces an earlier mask, even with null.
                                if (parser.getAttributeCount() > 0 && parser.getAttributeName(0).equals("img1")) {
                                    componentName = parser.getAttributeValue(0);
                                    maskBitmap = getBitmap(componentName);
                                }
                            } else if (parser.getName().equals("iconupon")) {
                                if (parser.getAttributeCount() > 0 && parser.getAttributeName(0).equals("img1")) {
                                    componentName = parser.getAttributeValue(0);
                                    overlayBitmap = getBitmap(componentName);
                                }
                            } else if (parser.getName().equals("scale")) {
                                if (parser.getAttributeCount() > 0 && parser.getAttributeName(0).equals("factor")) {
                                    // factor="0.8" sets scale to 0.8. Text that is not a number
                                    // throws NumberFormatException, caught below, which stops
                                    // parsing with loaded still false while items read so far stay
                                    // in the map.
                                    scale = Float.valueOf(parser.getAttributeValue(0));
                                }
                            } else if (parser.getName().equals("item")) {
                                componentName = null;
                                String drawableName = null;

                                // If an attribute repeats, its last value wins; an absent one
                                // stays null.
                                for (i = 0; i < parser.getAttributeCount(); ++i) {
                                    if (parser.getAttributeName(i).equals("component")) {
                                        componentName = parser.getAttributeValue(i);
                                    } else if (parser.getAttributeName(i).equals("drawable")) {
                                        drawableName = parser.getAttributeValue(i);
                                    }
                                }

                                // The first mapping for a component wins: a second item tag for
                                // the same component keeps the earlier drawable.
                                if (!items.containsKey(componentName)) {
                                    items.put(componentName, drawableName);
                                    ++itemCount;
                                }
                            }
                        }
                    }
                }
                // Reached only when parsing finished without an exception; after any caught
                // exception loaded stays false and the next non-refresh call parses again.
                loaded = true;
            } catch (PackageManager.NameNotFoundException ignored) {
            } catch (XmlPullParserException ignored) {
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returns items built from whatever entries the map holds, even after a failed load.
            return toIconItems();
        }
    }

    /**
     * The second argument is ignored; it only fits the callback shape used by getBitmapSingle.
     */
    private Bitmap loadBitmapForItem(IconPackItem iconPackItem, Object obj) {
        return getBitmap(iconPackItem.getDrawableName());
    }

    public l_2 getIcons() {
        return getIconsObservable(false);
    }

    public l_2 getIconsObservable(boolean refresh) {
        return RxUtil.startObservable().q(args -> loadIconsFromXml(refresh, args));
    }

    /**
     * Returns null when the package is gone, the name matches no drawable, or the drawable is not
     * a BitmapDrawable. Otherwise copy(config, true) hands the caller a mutable bitmap separate
     * from the one the Drawable holds.
     */
    public Bitmap getBitmap(String drawable) {
        try {
            resources = getResources();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }

        int id = resources.getIdentifier(drawable, "drawable", packageName);
        if (id > 0) {
            Drawable d = resources.getDrawable(id);
            if (d instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) d).getBitmap();

                return bitmap.copy(bitmap.getConfig(), true);
            }
        }

        return null;
    }



    public Single getBitmapSingle(IconPackItem iconPackItem) {
        return RxUtil.startSingle().o(args -> loadBitmapForItem(iconPackItem, args));
    }

    /**
     * Inner class that also keeps an explicit reference to its pack, used for the package name and
     * bitmap loading.
     */
    public class IconPackItem {
        private IconPack iconPack;
        private String drawableName;
        private String componentName;

        public IconPackItem(IconPack iconPack, String componentName, String drawableName) {
            this.iconPack = iconPack;
            this.componentName = componentName;
            this.drawableName = drawableName;
        }

        /**
         * For package icons.pack and drawable ic_phone the file name is icons.pack/ic_phone.png.
         * An IOException goes to Util.handleException and null is returned.
         */
        public String getCachedIconPath() {
            try {
                return ImageManager.getBitmapFile(getIconBitmap(), new ImageManager.BitmapFileArgs(iconPack.packageName + "/" + drawableName + ".png", true, false)).getAbsolutePath();
            } catch (IOException e) {
                Util.handleException(e);
            }
            return null;
        }

        public String getDrawableName() {
            return drawableName;
        }

        /**
         * IconPackManager.getBitmapFromUri reads such a URI's authority as the package and its
         * path after the leading slash as the drawable name.
         */
        public String getUri() {
            return IconUriBuilder.build(iconPack.packageName, getDrawableName()).toString();
        }

        public Bitmap getIconBitmap() {
            return (Bitmap) iconPack.getBitmapSingle(this).c();
        }
    }

}
