/*
 * Wraps one resolved launcher entry. The package name comes straight from the ApplicationInfo, but
 * the label and activity name are set only by loadLabel and resolveActivityName, so those must run
 * before their getters are read. The category starts empty, is set from outside, and is the key
 * AppComparator sorts on.
 */
package com.teltavo.fablauncher;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;

// One launchable app of the drawer
public class AppInfo {

    private final Context context;
    private final ApplicationInfo applicationInfo;
    private final ResolveInfo resolveInfo;
    /**
     * Stays empty when the package manager returns no label.
     */
    private String label = "";
    /**
     * Null until resolveActivityName runs.
     */
    private String activityName;
    private String category = "";

    public AppInfo(Context context, ApplicationInfo applicationInfo, ResolveInfo resolveInfo) {
        this.context = context;
        this.applicationInfo = applicationInfo;
        this.resolveInfo = resolveInfo;
    }

    public void loadLabel() {
        CharSequence text = resolveInfo.loadLabel(context.getPackageManager());
        label = text != null ? text.toString() : "";
    }

    public void resolveActivityName() {
        activityName = resolveInfo.activityInfo.name;
    }

    public String getLabel() {
        return label;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getPackageName() {
        return applicationInfo.packageName;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
