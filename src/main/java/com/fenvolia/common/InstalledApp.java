/*
 * Plain mutable holder for an app's package name and display name. getPackageKey passes the
 * package name through StringWrapper.wrap and returns its string form.
 */
package com.fenvolia.common;

import text.StringWrapper;

public class InstalledApp {
    private String packageName;
    private String name;

    public String getPackageKey() {
        return StringWrapper.wrap(getPackageName()).toString();
    }

    public String getName() {
        return this.name;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        // If the package name was never set, this returns null.
        return getPackageName();
    }
}
