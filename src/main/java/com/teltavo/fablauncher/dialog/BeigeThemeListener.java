/*
 * Stores a fixed six-digit hex string, without a leading '#', as RUNNING_THEME_COLOR in
 * Launcher.prefs, then recreates Launcher.activity.
 */
package com.teltavo.fablauncher.dialog;

import android.view.View;

import com.teltavo.fablauncher.Launcher;

class BeigeThemeListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Launcher.prefs.edit()
                .putString("RUNNING_THEME_COLOR", "E4DDCA")
                .apply();
        Launcher.activity.recreate();
    }
}
