/*
 * Saves "FF2D55" as RUNNING_THEME_COLOR in Launcher.prefs, then recreates Launcher.activity so it
 * is rebuilt.
 */
package com.teltavo.fablauncher.dialog;

import android.view.View;

import com.teltavo.fablauncher.Launcher;

class SetRunningThemeFF2D55Listener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Launcher.prefs.edit().putString("RUNNING_THEME_COLOR", "FF2D55").apply();
        Launcher.activity.recreate();
    }
}
