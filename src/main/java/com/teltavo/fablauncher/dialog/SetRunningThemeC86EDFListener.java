/*
 * Saves "C86EDF" as RUNNING_THEME_COLOR in Launcher.prefs, then recreates Launcher.activity so it
 * is rebuilt.
 */
package com.teltavo.fablauncher.dialog;

import android.view.View;

import com.teltavo.fablauncher.Launcher;

class SetRunningThemeC86EDFListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Launcher.prefs.edit().putString("RUNNING_THEME_COLOR", "C86EDF").apply();
        Launcher.activity.recreate();
    }
}
