package com.teltavo.fablauncher;

import java.util.Comparator;

// orders apps by their category, ignoring case
class AppComparator implements Comparator<AppInfo> {
    @Override
    public int compare(AppInfo first, AppInfo second) {
        return first.getCategory().compareToIgnoreCase(second.getCategory());
    }
}
