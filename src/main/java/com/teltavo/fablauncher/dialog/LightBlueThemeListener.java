/*
 * Stores a fixed six-digit hex string, without '#', as RUNNING_THEME_COLOR in Launcher.prefs, then
 * recreates Launcher.activity.
 */
package com.teltavo.fablauncher.dialog;

import android.view.View;

import com.teltavo.fablauncher.Launcher;

class LightBlueThemeListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Launcher.prefs.edit()
                .putString("RUNNING_THEME_COLOR", "D1EEFC")
                .apply();
        Launcher.activity.recreate();
    }
}
