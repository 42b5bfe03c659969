/*
 * Keeps one process-wide manager that finds installed icon packs by querying activities for two
 * launcher theme intent actions and caches one IconPack per package name. getInstance creates it
 * lazily from AppContext's Context with no locking. getIconPack and the static URI helpers read
 * this cache and build it on first use. Refresh rebuilds it with new IconPack objects, discarding
 * their parsed data. getIconPacksObservable defers the same lookup and reports
 * NoIconPacksException when nothing is installed.
 */
package iconpacks;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;

import com.fenvolia.common.AppContext;
import com.fenvolia.reactive.rx.util.RxUtil;

import d4.l_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class IconPackManager {
    private static IconPackManager instance;
    private Context context;
    private HashMap packsCache = null;

    private IconPackManager(Context context) {
        this.context = context;
    }

    public static IconPackManager getInstance() {
        if (instance == null) {
            instance = new IconPackManager(AppContext.getContext());
        }

        return instance;
    }

    /**
     * Always returns a pack; if the package cannot be found the exception is printed and label
     * stays null.
     */
    private static IconPack createIconPack(Context context, String packageName, IconPackManager manager) {
        IconPack iconPack = new IconPack(manager);
        iconPack.packageName = packageName;

        try {
            // If the package is gone, label stays null but the pack is still returned.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(iconPack.packageName, PackageManager.GET_META_DATA);
            iconPack.label = context.getPackageManager().getApplicationLabel(applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return iconPack;
    }

    private IconPack loadIconPack(String packageName) {
        return createIconPack(this.context, packageName, this);
    }

    /**
     * For a URI with authority icons.pack and path /ic_phone, the package is icons.pack and the
     * icon is ic_phone. An unknown package yields null.
     */
    public static Bitmap getBitmapFromUri(Uri uri) {
        String packageName = uri.getAuthority();
        String iconName = uri.getPath().substring(1);
        IconPack iconPack = getInstance().getIconPack(packageName);
        return iconPack == null ? null : iconPack.getBitmap(iconName);
    }

    public static Bitmap getBitmapFromUriString(String uriString) {
        return getBitmapFromUri(Uri.parse(uriString));
    }

    public HashMap getIconPacks(boolean refresh) {
        if (this.packsCache == null || refresh) {
            this.packsCache = new HashMap();
            PackageManager pm = this.context.getPackageManager();
            // Results from both actions are combined; a package listed under both is put twice
            // under the same key, so the cache holds one pack for it.
            List intentList = pm.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), PackageManager.GET_META_DATA);
            List gauThemesIntentList = pm.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), PackageManager.GET_META_DATA);
            List combined = new ArrayList<>(intentList);
            combined.addAll(gauThemesIntentList);
            Iterator iterator = combined.iterator();

            while(iterator.hasNext()) {
                ResolveInfo ri = (ResolveInfo)iterator.next();
                IconPack ip = this.loadIconPack(ri.activityInfo.packageName);
                if (ip != null) {
                    this.packsCache.put(ip.packageName, ip);
                }
            }
        }

        return this.packsCache;
    }

    public Context getContext() {
        return this.context;
    }

    public IconPack getIconPack(String packageName) {
        return (IconPack)this.getIconPacks(false).get(packageName);
    }

    public l_2 getIconPacksObservable(boolean refresh) {
        return RxUtil.startObservable().q(new i4.f_2() {

            @Override
            public l_2 apply(Object value) {
                // An empty result is reported with NoIconPacksException instead of a stream of
                // packs.
                Collection collection = IconPackManager.this.getIconPacks(refresh).values();
                if (collection.size() > 0) {
                    return l_2.u(collection);
                }
                return l_2.n(new NoIconPacksException());
            }

        });
    }


}
