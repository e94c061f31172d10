/*
 * Saves "5856D6" as RUNNING_THEME_COLOR in Launcher.prefs, then recreates Launcher.activity so it
 * is rebuilt.
 */
package com.teltavo.fablauncher.dialog;

import android.view.View;

import com.teltavo.fablauncher.Launcher;

class SetRunningTheme5856D6Listener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Launcher.prefs.edit().putString("RUNNING_THEME_COLOR", "5856D6").apply();
        Launcher.activity.recreate();
    }
}
