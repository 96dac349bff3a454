/*
 * Holds an installed app's label, package name and icon, which are set once in the constructor and
 * exposed only through getters.
 */
package app.model;

import android.graphics.drawable.Drawable;

import java.util.Comparator;

public class AppInfo implements Comparable<AppInfo> {

    /**
     * Sort with this to order apps by label, ignoring case.
     */
    public static Comparator<AppInfo> NAME_COMPARATOR = new AppNameComparator();
    private String name;
    private String packageName;
    private Drawable icon;

    public AppInfo(String name, String packageName, Drawable icon) {
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
    }

    @Override
    public int compareTo(AppInfo app) {
        return 0;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }


}
