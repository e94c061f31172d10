/*
 * Saves "FF5E3A" as RUNNING_THEME_COLOR in Launcher.prefs, then recreates Launcher.activity so it
 * is rebuilt.
 */
package com.teltavo.fablauncher.dialog;

import android.view.View;

import com.teltavo.fablauncher.Launcher;

class SetRunningThemeFF5E3AListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Launcher.prefs.edit().putString("RUNNING_THEME_COLOR", "FF5E3A").apply();
        Launcher.activity.recreate();
    }
}
