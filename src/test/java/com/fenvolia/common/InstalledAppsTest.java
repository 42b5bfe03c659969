/*
 * Registers two launchable apps with the shadow package manager, builds InstalledApps from the
 * launcher query, and checks each lookup. Name lookup is exact, the permissive one trims and
 * ignores case, package lookup is exact, and the partial one takes word groups.
 */
package com.fenvolia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstalledAppsTest {
    /**
     * One intent for both registering and querying, so the query finds exactly the registered
     * apps.
     */
    private static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    private static void addLaunchable(PackageManager pm, String packageName, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        // loadLabel returns the nonLocalizedLabel when it is set, so this becomes the app's name.
        info.nonLocalizedLabel = label;
        shadowOf(pm).addResolveInfoForIntent(LAUNCHER, info);
    }

    @Test
    public void findsTheLaunchableAppsByNameAndPackage() {
        PackageManager pm = AppContext.getContext().getPackageManager();
        addLaunchable(pm, "com.google.android.apps.maps", "Maps");
        addLaunchable(pm, "org.example.notes", "Notes");

        InstalledApps apps = new InstalledApps();
        for (ResolveInfo info : pm.queryIntentActivities(LAUNCHER, 0)) {
            InstalledApp app = new InstalledApp();
            app.setPackageName(info.activityInfo.packageName);
            app.setName(info.loadLabel(pm).toString());
            apps.add(app);
        }

        assertEquals("org.example.notes", apps.getByName("Notes").getPackageName());
        // Exact name lookup is case-sensitive, so "notes" finds nothing.
        assertNull(apps.getByName("notes"));
        // The permissive lookup trims the spaces and ignores case.
        assertEquals("Notes", apps.getByNamePermissive(" notes ").getName());
        assertEquals("Maps", apps.getByPackage("com.google.android.apps.maps").getName());
        // The first group matches no package; the second has both of its words in the maps
        // package, so Maps is found.
        assertEquals("Maps", apps.getByPartialPackage(new String[]{"nothing"}, new String[]{"google", "maps"}).getName());
        // "google" and "notes" never occur in the same package, so nothing matches.
        assertNull(apps.getByPartialPackage(new String[]{"google", "notes"}));
        // For this app the package key equals its package name.
        assertEquals("org.example.notes", apps.getByName("Notes").getPackageKey());
    }
}
