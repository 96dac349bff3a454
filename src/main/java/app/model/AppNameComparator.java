/*
 * Orders AppInfo by name after upper-casing both, so "maps" and "Maps" compare equal.
 */
package app.model;

import java.util.Comparator;

final class AppNameComparator implements Comparator<AppInfo> {
    @Override
    public int compare(AppInfo a, AppInfo b) {
        return a.getName().toUpperCase().compareTo(b.getName().toUpperCase());
    }
}
