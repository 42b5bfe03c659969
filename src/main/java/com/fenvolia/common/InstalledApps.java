package com.fenvolia.common;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.Collection;

@Keep
public class InstalledApps extends ArrayList<InstalledApp> {
    /**
     * The serial version identifier.
     */
    private static final long serialVersionUID = -4534275457447407103L;

    /**
     * Basic constructor.
     */
    public InstalledApps() {
    }

    /**
     * @param size The initial capacity of the list.
     */
    public InstalledApps(int size) {
        super(size);
    }

    /**
     * @param list The apps to start with.
     */
    public InstalledApps(Collection<? extends InstalledApp> list) {
        super(list);
    }

    /**
     * @param appName The name of the app.
     */
    public InstalledApp getByName(String appName) {
        // Exact, case-sensitive match, first app in list order. An app with a null name throws.
        for (InstalledApp app : this) {
            if (app.getName().equals(appName))
                return app;
        }
        return null;
    }

    /**
     * @param appName The name of the app.
     */
    public InstalledApp getByNamePermissive(String appName) {
        AppContext context = AppContext.getInstance();
        // Lenient match using Util.nameMatches, returning the first matching app or null.
        return (InstalledApp) ListFilter.findFirst(context, this, app -> Util.nameMatches(context, ((InstalledApp) app).getName(), appName));
    }


    /**
     * @param packageName The package name of the app.
     */
    public InstalledApp getByPackage(String packageName) {
        // Exact match. An app with a null package name throws.
        for (InstalledApp app : this)
            if (app.getPackageName().equals(packageName))
                return app;
        return null;

    }

    /**
     * @param packageNamePieces Groups of package name parts. The first app whose package name contains every part of any one group is returned.
     */
    public InstalledApp getByPartialPackage(String[]... packageNamePieces) {
        // Apps are checked in list order, and every group is tried for each app. For example,
        // group {"google","maps"} matches "com.google.android.apps.maps". An empty group matches
        // any app. No groups returns null.
        for (InstalledApp app : this) {

            out:
            for (String[] partial : packageNamePieces) {
                for (String part : partial) {
                    String packageName = app.getPackageName();
                    // The first missing part skips to the next group.
                    if (!packageName.contains(part))
                        continue out;
                }
                return app;
            }
        }
        return null;
    }

}
