/*
 * Stores a fixed six-digit hex string, without '#', as RUNNING_THEME_COLOR in Launcher.prefs, then
 * recreates Launcher.activity.
 */
package com.teltavo.fablauncher.dialog;

import android.view.View;

import com.teltavo.fablauncher.Launcher;

class PinkThemeListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Launcher.prefs.edit()
                .putString("RUNNING_THEME_COLOR", "EF4DB6")
                .apply();
        Launcher.activity.recreate();
    }
}
